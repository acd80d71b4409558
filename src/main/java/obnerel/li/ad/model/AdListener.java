package obnerel.li.ad.model;

/**
 * Every callback defaults to doing nothing, so subclasses override only the events they need.
 */
public abstract class AdListener {


    /**
     * 广告加载
     */
    public void onAdLoaded(AdData adData) {
    }

    /**
     * 广告下载进度
     */
    public void onAdProgress(AdData adData, int progress) {
    }

    /**
     * 广告展示
     */
    public void onAdShown(AdData adData) {
    }

    /**
     * 广告点击
     */
    public void onAdClicked(AdData adData) {
    }

    /**
     * 广告关闭
     */
    public void onAdClosed(AdData adData) {
    }

    /**
     * 广告加载失败
     */
    public void onAdFailed(AdData adData) {
    }

    /**
     * 广告过期。
     */
    public void onAdExpired(AdData adData) {
    }
}
