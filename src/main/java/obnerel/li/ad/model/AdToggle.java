package obnerel.li.ad.model;

public interface AdToggle {
    /**
     * Banner and native placement are separate, and each takes its own reload flag.
     */
    boolean placeBannerAd(boolean reload);

    boolean placeNativeAd(boolean reload);
}
