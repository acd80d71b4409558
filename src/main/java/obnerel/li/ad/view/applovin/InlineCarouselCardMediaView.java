package obnerel.li.ad.view.applovin;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * AppLovin 原生广告的媒体区域：显示广告图片。
 */
public class InlineCarouselCardMediaView extends FrameLayout {
    private AppLovinNativeAd ad;
    private CardState cardState;
    private AppLovinSdk sdk;
    private Handler uiHandler;
    private ImageView imageView;

    public InlineCarouselCardMediaView(Context context) {
        super(context);
    }

    public void setAd(AppLovinNativeAd ad) {
        this.ad = ad;
    }

    public void setCardState(CardState cardState) {
        this.cardState = cardState;
    }

    public void setSdk(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * Must run before start, since the task that start posts fills the view made here.
     */
    public void init() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Needs init, setAd and setUiHandler first. The width is read when the posted task runs, not
     * at this call, so it is 0 if the view has not been laid out yet.
     */
    public void start() {
        uiHandler.post(() -> AppLovinSdkUtils.safePopulateImageView(imageView, Uri.parse(ad.getImageUrl()), getWidth()));
    }

    /**
     * Drops the image view made by init; a later init adds a new one.
     */
    public void destroy() {
        removeAllViews();
    }
}
