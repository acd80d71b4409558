package obnerel.li.ad.view.applovin;

/**
 * 原生广告卡片的状态。
 */
public class CardState {
}
