package obnerel.li.ad.helper;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import obnerel.li.CoreModule;
import obnerel.li.ad.bean.AppLovinNativeAdHolder;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdManager;
import obnerel.li.ad.view.InterceptFrameLayout;
import obnerel.li.ad.view.applovin.CardState;
import obnerel.li.ad.view.applovin.InlineCarouselCardMediaView;
import obnerel.li.res.R;
import obnerel.li.utils.JsonUtils;
import obnerel.li.utils.EventLogger;

/**
 * Static helpers that build, show, classify and destroy ad views for several ad networks.
 */
public class AdViews{
    /**
     * 广告数据。
     */
    public static AdData currentAd;

    /**
     * 广告是否加载好，
     * 包括 native，interstitial，banner
     */
    public static boolean isAdReady(AdData adData){
        AdManager adManager = CoreModule.getFactory().create(AdManager.class);
        boolean isReady = false;
        int count = 0;
        // Only the native, interstitial and banner types are counted. Any other type is never
        // ready.
        if ("native".equals(adData.getType())) {
            count  = adManager.getNativeCount(adData);
        } else if ("interstitial".equals(adData.getType())) {
            count  = adManager.getAdCount(adData);
        } else if ("banner".equals(adData.getType())) {
            count = adManager.getBannerCount(adData);
        } else {
            return false;
        }
        // Asks the manager once for each missing slot. For example, a count of 1 with getCount 3
        // makes two more checks, so count ends between 1 and 3.
        if (count < adData.getCount()) {
            for (int index = count; index < adData.getCount(); index ++) {
                if ("native".equals(adData.getType())) {
                    if (adManager.isNativeReady(adData)) {
                        count++;
                    }
                } else if ("interstitial".equals(adData.getType())) {
                    if (adManager.isInterstitialReady(adData)) {
                        count++;
                    }
                } else if ("banner".equals(adData.getType())) {
                    if (adManager.isBannerReady(adData)) {
                        count++;
                    }
                }
            }
        }
        // Ready means at least one ad is available, not the full getCount.
        if (count > 0) {
            isReady = true;
        }
        return isReady;
    }


    /**
     * 根据对应的adview 来实例化view对象。
     */
    public static View createAdView(Object adView) {
        // Any other type, including null, gives null.
        if (adView instanceof NativeAd) {
            return createFacebookView((NativeAd) adView);
        } else if (adView instanceof UnifiedNativeAd) {
            return createAdMobView((UnifiedNativeAd) adView);
        } else if (adView instanceof AppLovinNativeAdHolder) {
            return createAppLovinView((AppLovinNativeAdHolder) adView);
        }
        return null;
    }

    /**
     * 展示广告View.
     */
    public static void showAd(ViewGroup container, AdData adData, View adView, int layoutMarginBottom, boolean showInBottomRight) {
        // A null view only logs ad_view_is_null and leaves the container as it was.
        if (adView != null) {
            // A view can have only one parent, so it is detached first. Otherwise addView would
            // throw.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            // When the ad is masked, this wrapper intercepts touches so they don't reach the ad.
            InterceptFrameLayout contentView = new InterceptFrameLayout(CoreModule.getContext());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The ad is pinned to the bottom centre and raised by layoutMarginBottom pixels.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.bottomMargin = layoutMarginBottom;
            adView.setLayoutParams(layoutParams);
            contentView.addView(adView);
            // The source comes from the tag that the create methods set, so the mask flag and the
            // logged id follow that network.
            String source = getAdSource(adView);
            boolean masked = adData.isMasked(source);
            {
                JSONObject object = new JSONObject();
                JsonUtils.put(object, "mask", masked);
                JsonUtils.put(object, "id", adData.getString(source));
                JsonUtils.put(object, "key", adData.getKey());
                EventLogger.logEvent("ad", "mask", object);
            }

            //判断是否是遮罩层
            contentView.setInterceptTouchEvent(masked);
            // The container holds only one ad at a time.
            container.removeAllViews();

            container.addView(contentView);

            EventLogger.logEvent("ad", "ad_show", null);
            //添加动画
            if (showInBottomRight) {
                // Posted so the animation starts after layout. Before layout getWidth is 0, and
                // the slide would not move.
                container.post(() -> animateIn(container));
            }
        } else {
            EventLogger.logEvent("ad", "ad_view_is_null", null);
        }
    }


    private static void animateIn(ViewGroup container) {
        // Starts one container width to the right, then eases to the laid-out position over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationX", container.getWidth(), 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300L);
        animator.start();
    }


    /**
     * canShowAd already asks adManager.canShow, so the question is put twice. currentAd is set
     * before show is called, and true means show was called, not that it succeeded.
     */
    public static boolean showAdIfReady(AdData adData) {
        boolean isShown = false;
        if (adData != null && canShowAd(adData)) {
            AdManager adManager = CoreModule.getFactory().create(AdManager.class);
            if (adManager.canShow(adData)) {
                isShown = true;
                currentAd = adData;
                adManager.show(adData);
            }
        }
        return isShown;
    }




    /**
     * 判断 View属于哪个广告平台。
     */
    public static String getAdSource(View view) {
        String source = "unknown";
        if (view == null) {
            return source;
        }
        // A String tag always wins. A tag of any other type gives "unknown" without checking the
        // view class. The class is checked only when there is no tag.
        Object tagObj = view.getTag();
        if (tagObj != null) {
            if (tagObj instanceof String) {
                source = ((String)tagObj);
            }
        } else {
            if (view instanceof AdView) {
                source = "facebook";
            } else if (view instanceof com.google.android.gms.ads.AdView) {
                source = "admob";
            } else if (view instanceof AppLovinAdView) {
                source = "applovin";
            }
        }
        return source;
    }

    /**
     * 返回广告来源。
     */
    public static String getActivitySource(Activity activity) {
        // Matches each network's full-screen ad activity. Any other activity, or null, gives
        // "unknown".
        String source = "unknown";
        if (activity instanceof AudienceNetworkActivity) {
            source = "facebook";
        } else if (activity instanceof AdActivity) {
            source = "admob";
        } else if (activity instanceof AppLovinInterstitialActivity) {
            source = "applovin";
        }
        return source;
    }


    /**
     * 是否可以展示广告。
     */
    public static boolean canShowAd(AdData adData) {
        // Returns false for null. Otherwise it returns whatever AdManager.canShow says.
        if (adData == null) {
            return false;
        }
        boolean isReady = false;
        AdManager adManager = CoreModule.getFactory().create(AdManager.class);
        if (adManager.canShow(adData)) {
            isReady = true;
        }
        return isReady;
    }

    /**
     * 销毁所有广告。
     */
    public static void destroyAds(Map<AdData, Object> adcache){
        // Destroys every cached value, then empties the caller's map.
        if(null == adcache) return;
        for(Map.Entry<AdData, Object> ntry : adcache.entrySet()) {
            destroyAd(ntry.getValue());
        }
        adcache.clear();
    }

    /**
     * 销毁广告。
     */
    public static void destroyAd(Object adView){
        // Null and unknown types are ignored. For an AppLovin holder only its media view is
        // destroyed, and the field is cleared so a second call does nothing.
        if(null == adView) return;
        if (adView instanceof NativeAd) {
            ((NativeAd)adView).destroy();
        } else if (adView instanceof AdView) {
            ((AdView)adView).destroy();
        } else if (adView instanceof com.google.android.gms.ads.AdView) {
            ((com.google.android.gms.ads.AdView)adView).destroy();
        } else if (adView instanceof UnifiedNativeAd) {
            ((UnifiedNativeAd)adView).destroy();
        } else if (adView instanceof AppLovinNativeAdHolder) {
            AppLovinNativeAdHolder holder = (AppLovinNativeAdHolder)adView;
            if (holder.mediaView != null) {
                holder.mediaView.destroy();
                holder.mediaView = null;
            }
        } else if (adView instanceof AppLovinAdView) {
            ((AppLovinAdView)adView).destroy();
        }
    }







    /**
     * 创建Admob Nativead 数据。
     */
    public static View createAdMobView(UnifiedNativeAd nativeAd) {
        // Inflated with no parent. showAd sets the layout params later.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) View.inflate(CoreModule.getContext(), R.layout.layout_admob_native_ad, null);
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getBody() == null) {
            // A missing body or call to action becomes INVISIBLE and keeps its space. A missing
            // icon becomes GONE and frees its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to the populated view.
        adView.setNativeAd(nativeAd);
        // getAdSource reads this tag to tell which network the view belongs to.
        adView.setTag("admob");

        return adView;

    }

    /**
     * 创建Facebook广告 View.
     */
    public static View createFacebookView(NativeAd ad) {
        if(null == ad) return null;
        //解除广告绑定
        ad.unregisterView();
        View contentView = LayoutInflater.from(CoreModule.getContext()).inflate(R.layout.layout_facebook_native_ad, null);
        LinearLayout adChoicesContainer = contentView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(CoreModule.getContext(), ad, true);
        adChoicesContainer.addView(adChoicesView);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon           = contentView.findViewById(R.id.native_ad_icon);
        TextView   nativeAdTitle          = contentView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = contentView.findViewById(R.id.native_ad_media);
        TextView   nativeAdBody           = contentView.findViewById(R.id.native_ad_body);
        Button     nativeAdCallToAction   = contentView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        // When the ad has no call to action, the button is hidden but still takes up space.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        // Register the media, icon, title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only these four views take clicks, inside the content view.
        ad.registerViewForInteraction(contentView, nativeAdMedia,nativeAdIcon, clickableViews);
        contentView.setTag("facebook");
        return contentView;
    }

    /**
     * 创建AppLovin广告 View.
     */
    public static View createAppLovinView(AppLovinNativeAdHolder holder) {
        // Returns null when the holder, its ad or the native ad service is missing.
        if(null == holder) return null;
        AppLovinNativeAd ad = holder.ad;
        AppLovinNativeAdService service = AppLovinSdk.getInstance(CoreModule.getContext()).getNativeAdService();
        if(null == ad || null == service) return null;
        View contentView = LayoutInflater.from(CoreModule.getContext()).inflate(R.layout.layout_applovin_native_ad, null);
        FrameLayout containerFrameLayout = contentView.findViewById(R.id.fl_content);
        ImageView ivIcon = contentView.findViewById(R.id.native_ad_icon);
        TextView tvTitle = contentView.findViewById(R.id.native_ad_title);
        TextView tvBody = contentView.findViewById(R.id.native_ad_body);
        Button btnCallToAction = contentView.findViewById(R.id.native_ad_call_to_action);

        //disable
        btnCallToAction.setClickable(false);
        // Empty fields keep the layout's default text.
        if (!TextUtils.isEmpty(ad.getTitle())) tvTitle.setText(ad.getTitle());
        if (!TextUtils.isEmpty(ad.getDescriptionText())) tvBody.setText(ad.getDescriptionText());
        // The icon is loaded at 50 dp, converted to pixels.
        AppLovinSdkUtils.safePopulateImageView(ivIcon, Uri.parse(ad.getIconUrl()), AppLovinSdkUtils.dpToPx(CoreModule.getContext(), 50));
        if (!TextUtils.isEmpty(ad.getCtaText())) btnCallToAction.setText(ad.getCtaText());

        InlineCarouselCardMediaView inlineCarouselCardMediaView = new InlineCarouselCardMediaView(CoreModule.getContext());
        inlineCarouselCardMediaView.setAd(ad);
        CardState applovinItemState = new CardState();
        inlineCarouselCardMediaView.setCardState(applovinItemState);
        inlineCarouselCardMediaView.setSdk(AppLovinSdk.getInstance(CoreModule.getContext()));
        inlineCarouselCardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
        inlineCarouselCardMediaView.init();
        inlineCarouselCardMediaView.start();
        containerFrameLayout.removeAllViews();
        containerFrameLayout.addView(inlineCarouselCardMediaView);
        // Any previous media view on this holder is destroyed first, so at most one per holder
        // stays running.
        if (holder.mediaView != null) {
            holder.mediaView.destroy();
        }
        holder.mediaView = inlineCarouselCardMediaView;
        // The impression is tracked when the view is created, not when it is shown. A later create
        // call tries again even past the retry limit, because only impressionTracked stops it.
        trackAppLovinImpression(holder);
        //用户点击
        contentView.setOnClickListener(v -> onAppLovinClick(ad, holder, v));
        contentView.setTag("applovin");
        return contentView;
    }

    /**
     * 广告点击，
     */
    private static void onAppLovinClick(AppLovinNativeAd ad, AppLovinNativeAdHolder holder, View v){
        // Every click opens the target and reports "clicked". It writes into the holder's shared
        // eventData, which keeps the last action.
        ad.launchClickTarget(CoreModule.getContext());
        JsonUtils.put(holder.eventData, "action", "clicked");
        AdEventReporter.reportEvent("applovin", holder.eventData);
        if (holder.listener != null) {
            holder.listener.onAdClicked();
        }
    }

    /**
     * 上报广告展现，失败后每隔1秒重试，最多上报3次。
     */
    private static void trackAppLovinImpression(AppLovinNativeAdHolder holder){
        // Stops once an impression has succeeded. Every attempt, including each retry, increments
        // trackCount.
        if (holder == null || holder.ad == null || holder.impressionTracked) {
            return;
        }
        holder.trackCount++;
        Log.i("adtrack", "上报展现");
        holder.ad.trackImpression(new AppLovinPostbackListener() {
            @Override
            public void onPostbackSuccess(String url) {
                Log.i("adtrack", "上报成功");
                // impressionTracked is always set on success. The "impression" event and the
                // callback fire only when a listener is set.
                holder.impressionTracked = true;
                if (holder.listener != null) {
                    JsonUtils.put(holder.eventData, "action", "impression");
                    AdEventReporter.reportEvent("applovin", holder.eventData);
                    holder.listener.onAdImpression();
                }
            }

            @Override
            public void onPostbackFailure(String url, int errorCode) {
                Log.i("adtrack", "上报失败");
                // The "code" key stays in eventData, so later events from this holder also carry
                // it.
                JsonUtils.put(holder.eventData, "action", "track_fail");
                JsonUtils.put(holder.eventData, "code", errorCode);
                AdEventReporter.reportEvent("applovin", holder.eventData);

                // At most three attempts in total: the first one plus two retries, one second
                // apart.
                if (holder.trackCount >= 3) {
                    return;
                }

                // Each retry gets a new Timer. It is cancelled inside run so its thread ends, and
                // the retry runs on that timer thread, not the main thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        trackAppLovinImpression(holder);
                    }
                }, 1000);
            }
        });
    }

}
