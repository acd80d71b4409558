package obnerel.li.xui.adapter;

/**
 * 带类型的列表项：类型即列表的 view type。
 */
public interface TypedItem {
    int getItemType();
}
