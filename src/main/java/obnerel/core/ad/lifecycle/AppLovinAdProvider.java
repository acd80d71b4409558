/*
 * Loads AppLovin interstitial, native and banner ads, keeps each loaded one in a per-zone-id list
 * and hands it out again on request. Every load builds one event JSON whose "action" field is
 * overwritten and reported again at each stage. Its id is hashed from the device id plus the
 * current time. Retrieval goes through peekAd, which removes the oldest stored item, so
 * showInterstitial, getStoredAd and getAdView each consume an ad. Banner loads run one at a time:
 * loadBanner queues a request, and processBannerQueue starts the next one only after the previous
 * load reports success or failure.
 */
package obnerel.core.ad.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.CoreModule;
import obnerel.core.ad.applovin.AppLovinAdEntry;
import obnerel.core.ad.applovin.AppLovinAdRequest;
import obnerel.core.ad.applovin.AppLovinNativeAdEntry;
import obnerel.li.ad.helper.AdEventReporter;
import obnerel.li.ad.model.AdStorageCallback;
import obnerel.li.ad.model.AdStorage;
import obnerel.li.utils.DeviceUtils;
import obnerel.li.util.HashUtil;
import obnerel.li.utils.JsonUtils;

/**
 * AppLovin 广告提供者
 */
public class AppLovinAdProvider implements AdStorage {

    /**  广告来源名称 */
    private final String sourceName = "applovin";

    /** AppLovin 的错误码：没有广告填充、未知错误 */
    private static final int NO_FILL = 204;
    /**
     * Reported to the failure path when AppLovinAdView.loadNextAd throws, while NO_FILL is
     * reported for a null or empty SDK result.
     */
    private static final int UNSPECIFIED_ERROR = -1;

    /** 已加载的广告，按 ad zone id 存储 */
    private Map<String, List<Object>> pendingAds = new HashMap<>();

    /** AppLovin SDK instance */
    private final AppLovinSdk sdk;

    /** Banner ad 队列  */
    private List<AppLovinAdRequest> bannerQueue ;

    /** banner load 状态控制，true: 表示正在load广告， false: 表示load 结束，可以进行下一个load操作  */
    private boolean bannerLoading = false;

    /**
     * Failure callbacks are posted here, so listeners receive onAdFailed on the main looper
     * thread. Success callbacks run directly on whatever thread the SDK calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * CoreModule.getContext() must already return a context here, since the SDK instance is
     * fetched once and reused for every load.
     */
    public AppLovinAdProvider() {
        // 获取SDK instance
        sdk = AppLovinSdk.getInstance(CoreModule.getContext());
        // 创建Banner任务队列
        bannerQueue = new ArrayList<>();
    }

    /**
     * hasAdId, isAdStored and isAdExpired all answer whether at least one ad is stored for the id,
     * without removing it.
     */
    @Override
    public boolean hasAdId(String adId) {
        return hasAd(adId);
    }

    /**
     * getAdCount, getStoredCount and getLoadedCount all return the size of the id's stored list,
     * or 0 for an empty or unknown id.
     */
    @Override
    public int getAdCount(String adId) {
        return countAds(adId);
    }

    @Override
    public boolean loadInterstitial(String zoneId, AdStorageCallback listener) {
        // An empty zone id returns false without reporting any event. A true result only means the
        // request was issued, not that an ad arrived.
        if (TextUtils.isEmpty(zoneId)) return false;
        try {
            // This json object is captured by the load listener and later stored in the entry, so
            // every later report for this ad changes and resends the same object.
            final JSONObject json = AdEventReporter.buildEvent(zoneId, HashUtil.hash(DeviceUtils.getDeviceId(CoreModule.getContext()) + System.currentTimeMillis()), "interstitial", "request");
            AdEventReporter.reportEvent(sourceName, json);
            sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd ad) {
                    // A null ad is routed through the failure path as a no-fill.
                    if (ad == null) { failedToReceiveAd(NO_FILL); return; }
                    AppLovinAdEntry adEntry = new AppLovinAdEntry();
                    adEntry.ad = ad;
                    adEntry.listener = listener;
                    adEntry.json = json;
                    // The ad is stored before onAdLoaded fires, so a listener that shows it right
                    // away finds it in pendingAds.
                    storeAd(adEntry, zoneId);
                    JsonUtils.put(json, "action", "loaded");
                    AdEventReporter.reportEvent(sourceName, json);
                    if (listener != null) listener.onAdLoaded();
                }

                @Override
                public void failedToReceiveAd(int code) {
                    mainHandler.post(() -> reportFailure(json, code, listener));
                }

                private void reportFailure(JSONObject json, int code, AdStorageCallback listener) {
                    JsonUtils.put(json, "action", "failed");
                    JsonUtils.put(json, "code", code);
                    AdEventReporter.reportEvent(sourceName, json);
                    if (listener != null) listener.onAdFailed(code);
                }
            });
            return true;
        }
        catch (Exception e) {
            // Any exception while building the event or issuing the request shows up only as a
            // false return, and the listener is not called.
            return false;
        }
    }

    @Override
    public void showInterstitial(String adId) {
        // peekAd removes the entry even when it is not an AppLovinAdEntry, for example a banner
        // view stored under the same id, and then nothing is shown. Each stored interstitial can
        // be shown only once.
        Object adEntry = peekAd(adId);
        if (!(adEntry instanceof AppLovinAdEntry)) return;
        JSONObject json = ((AppLovinAdEntry)adEntry).json;
        final AdStorageCallback listener = ((AppLovinAdEntry)adEntry).listener;
        // A new dialog is created for each show, and its listeners report against the json built
        // when this ad was requested.
        final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( CoreModule.getContext() ), CoreModule.getContext() );
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener()
        {
            @Override
            public void adDisplayed(AppLovinAd ad)
            {
                JsonUtils.put(json, "action", "impression");
                AdEventReporter.reportEvent(sourceName, json);
                if (listener != null)
                    listener.onAdImpression();
            }

            @Override
            public void adHidden(AppLovinAd ad)
            {
                JsonUtils.put(json, "action", "close");
                AdEventReporter.reportEvent(sourceName, json);
                if (listener != null)
                    listener.onAdClosed();
            }
        });

        interstitialAdDialog.setAdClickListener((ad)->onInterstitialClicked(json, listener, ad));
        interstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener()
        {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) { }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
            {
            }
        });
        interstitialAdDialog.showAndRender(((AppLovinAdEntry) adEntry).ad);
    }

    private void onInterstitialClicked(JSONObject json, AdStorageCallback listener, AppLovinAd ad) {
        JsonUtils.put(json, "action", "click");
        AdEventReporter.reportEvent(sourceName, json);
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public boolean isAdStored(String adId) {
        return hasAd(adId);
    }

    @Override
    public int getStoredCount(String adId) {
        return countAds(adId);
    }

    @Override
    public boolean loadNative(String zoneId, AdStorageCallback listener) {
        try {
            if (TextUtils.isEmpty(zoneId)) return false;
            JSONObject json = AdEventReporter.buildEvent(zoneId, HashUtil.hash(DeviceUtils.getDeviceId(CoreModule.getContext()) + System.currentTimeMillis()), "native", "request");
            AdEventReporter.reportEvent(sourceName, json);

            // The service is kept in a local variable so the load callback can ask the same
            // service to precache the returned ad.
            AppLovinNativeAdService service;
            (service = sdk.getNativeAdService()).loadNativeAds(1, new AppLovinNativeAdLoadListener() {

                @Override
                public void onNativeAdsLoaded(List<AppLovinNativeAd> ads) {
                    // Only one ad is requested. An empty list and a null first entry both become a
                    // no-fill failure.
                    if (CollectionUtils.isEmpty(ads)) { onNativeAdsFailedToLoad(NO_FILL); return; }
                    AppLovinNativeAd nativeAd = ads.get(0);
                    if (nativeAd == null) { onNativeAdsFailedToLoad(NO_FILL); return; }

                    // The ad is stored only after its video resources are precached. A successful
                    // image precache only reports an event, and either precaching failure ends in
                    // the failed report.
                    service.precacheResources(nativeAd, new AppLovinNativeAdPrecacheListener() {

                        @Override
                        public void onNativeAdImagesPrecached(AppLovinNativeAd precached) {
                            JsonUtils.put(json, "action", "image_render_success");
                            AdEventReporter.reportEvent(sourceName, json);
                        }

                        @Override
                        public void onNativeAdVideoPreceached(AppLovinNativeAd appLovinNativeAd) {
                            JsonUtils.put(json, "action", "video_render_success");
                            AdEventReporter.reportEvent(sourceName, json);

                            AppLovinNativeAdEntry adEntry = new AppLovinNativeAdEntry();
                            adEntry.nativeAd = appLovinNativeAd;
                            adEntry.listener = listener;
                            adEntry.json = json;
                            storeAd(adEntry, zoneId);
                            JsonUtils.put(json, "action", "loaded");
                            AdEventReporter.reportEvent(sourceName, json);
                            if (listener != null) listener.onAdLoaded();
                        }

                        @Override
                        public void onNativeAdImagePrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
                            JsonUtils.put(json, "action", "image_render_fail");
                            AdEventReporter.reportEvent(sourceName, json);
                            // A precache failure sends two events: first the render failure, then,
                            // after the main-thread post, the generic failed event with the SDK
                            // error code.
                            mainHandler.post(() -> reportFailure(json, errorCode, listener));
                        }

                        @Override
                        public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
                            JsonUtils.put(json, "action", "video_render_fail");
                            AdEventReporter.reportEvent(sourceName, json);
                            mainHandler.post(() -> reportFailure(json, errorCode, listener));
                        }
                    });
                }

                @Override
                public void onNativeAdsFailedToLoad(int code) {
                    mainHandler.post(() -> reportFailure(json, code, listener));
                }

                private void reportFailure(JSONObject json, int code, AdStorageCallback listener) {
                    JsonUtils.put(json, "action", "failed");
                    JsonUtils.put(json, "code", code);
                    AdEventReporter.reportEvent(sourceName, json);
                    if (listener != null) listener.onAdFailed(code);
                }
            });
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public Object getStoredAd(String adId) {
        return peekAd(adId);
    }

    @Override
    public boolean isAdExpired(String adId) {
        return hasAd(adId);
    }

    @Override
    public int getLoadedCount(String adId) {
        return countAds(adId);
    }

    @Override
    public boolean loadBanner(String adId, Object value, AdStorageCallback listener) {
        // zoneId 必须是有效的
        if (TextUtils.isEmpty(adId) || !(value instanceof AppLovinAdSize)) {
            // Rejects anything other than an AppLovinAdSize, such as the null that
            // AppLovinAdConfig.getExtra returns when banner_size was missing or unrecognised.
            return false;
        }
        AppLovinAdRequest task = new AppLovinAdRequest();
        task.zoneId = adId;
        task.adSize = (AppLovinAdSize) value;
        task.listener = listener;
        // Requests are appended at the end and taken from the front, so banners load in the order
        // they were requested, and true here only means queued.
        bannerQueue.add(task);
        processBannerQueue();
        return true;
    }

    /**
     * Starts at most one banner load at a time. bannerLoading stays true from the start of a load
     * until its success or failure callback clears it and calls back in here. For example, three
     * loadBanner calls in a row start the first load and leave two requests queued, and each
     * completion pulls the next until the queue is empty.
     */
    private void processBannerQueue() {
        // 正在load广告, 直接返回
        if (bannerLoading) {
            return;
        }
        // 任务队列已经为0， 直接返回
        if (CollectionUtils.isEmpty(bannerQueue)) {
            bannerLoading = false;
            return;
        }
        // 在任务队列中取得下一个任务
        AppLovinAdRequest task = bannerQueue.remove(0);
        if (task == null) {
            return ;
        }
        // The flag is set before the load starts, so any loadBanner call that arrives in the
        // meantime only queues its request.
        bannerLoading = true;
        // 执行任务
        loadBanner(task);
    }

    /**
     * 加载bannerAd
     * @param request 广告请求
     * @return 始终返回 true
     */
    private boolean loadBanner(AppLovinAdRequest request) {
        String zoneId = request.zoneId;
        final AdStorageCallback listener = request.listener;
        AppLovinAdSize adSize = request.adSize;
        // Each banner request gets its own event json and its own AppLovinAdView, and the view
        // itself, not the ad, is what gets stored for getAdView.
        final JSONObject json = AdEventReporter.buildEvent(zoneId, HashUtil.hash(DeviceUtils.getDeviceId(CoreModule.getContext()) + System.currentTimeMillis()), "banner", "request");
        AdEventReporter.reportEvent(sourceName, json);
        final AppLovinAdView adView = new AppLovinAdView(adSize, CoreModule.getContext());
        final AppLovinAdLoadListener loadListener = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                JsonUtils.put(json, "action", "loaded");
                AdEventReporter.reportEvent(sourceName, json);
                storeAd(adView, zoneId);
                if (listener != null) listener.onAdLoaded();
                // onAdLoaded runs while bannerLoading is still true, so a loadBanner call made
                // from inside it only queues. The flag must be cleared before processBannerQueue,
                // because that method returns at once while the flag is set.
                bannerLoading = false;
                processBannerQueue();
            }

            @Override
            public void failedToReceiveAd(int code) {
                // Failure is handled on the main thread, so the flag reset and the next queued
                // load happen there too.
                mainHandler.post(() -> reportFailure(json, code, listener));
            }

            private void reportFailure(JSONObject json, int code, AdStorageCallback listener) {
                JsonUtils.put(json, "action", "failed");
                JsonUtils.put(json, "code", code);
                AdEventReporter.reportEvent(sourceName, json);
                if (listener != null) listener.onAdFailed(code);
                bannerLoading = false;
                processBannerQueue();
            }
        };
        adView.setAdLoadListener(loadListener);
        adView.setAdDisplayListener(new AppLovinAdDisplayListener()
        {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd)
            {
                JsonUtils.put(json, "action", "impression");
                AdEventReporter.reportEvent(sourceName, json);
                if (listener != null)
                    listener.onAdImpression();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd)
            {
                // Hiding a banner reports the action "hidden", whereas interstitials report
                // "close", though both call onAdClosed.
                JsonUtils.put(json, "action", "hidden");
                AdEventReporter.reportEvent(sourceName, json);
                if (listener != null)
                    listener.onAdClosed();
            }
        });
        adView.setAdClickListener((ad)->onBannerClicked(json, listener, ad));
        // A synchronous exception is fed through the failure listener with UNSPECIFIED_ERROR. This
        // releases bannerLoading and keeps the queue moving; otherwise the flag would stay true
        // and no later banner would load.
        try {
            adView.loadNextAd();
        }
        catch (Exception e) {
            e.printStackTrace();
            loadListener.failedToReceiveAd(UNSPECIFIED_ERROR);
        }
        return true;
    }

    private void onBannerClicked(JSONObject json, AdStorageCallback listener, AppLovinAd ad) {
        JsonUtils.put(json, "action", "click");
        AdEventReporter.reportEvent(sourceName, json);
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public View getAdView(String adId) {
        // peekAd removes whatever is oldest for the id. If that is not a View, such as an
        // interstitial entry, it is dropped and null is returned.
        Object adView = peekAd(adId);
        if (adView instanceof View)
            return (View) adView;
        return null;
    }

    /**
     * 通过ad zone id 取出一个已存储的广告
     * @param adId ad zone id
     * @return 广告对象，没有时返回 null
     */
    private Object peekAd(String adId) {
        // 必须已有该 ad id 的广告
        if (!hasAd(adId)) return null;
        // Entries are taken from the front, giving first-in first-out order. The emptied list
        // stays in the map, which hasAd and countAds treat as having no ads.
        List<Object> ads = pendingAds.get(adId);
        return ads == null || ads.isEmpty() ? null : ads.remove(0);
    }

    /**
     * 存储ad
     * @param ad 广告对象
     * @param adId ad zone id
     */
    private void storeAd(Object ad, String adId) {
        List<Object> list = pendingAds.get(adId);
        if (list == null) {
            list = new ArrayList<>();
            pendingAds.put(adId, list);
        }
        list.add(ad);
    }

    /**
     * 是否拥有该广告ID的广告
     * @param adId ad zone id
     * @return 有已存储的广告时返回 true
     */
    private boolean hasAd(String adId) {
        // Also returns false for a key mapped to an empty list, which is what peekAd leaves behind
        // after taking the last ad.
        if (TextUtils.isEmpty(adId) || !pendingAds.containsKey(adId)) return false;
        List<Object> adViews = pendingAds.get(adId);
        if (adViews == null) return false;
        return adViews.size() > 0;
    }

    private int countAds(String adId) {
        if (TextUtils.isEmpty(adId) || !pendingAds.containsKey(adId)) return 0;
        List<Object> adViews = pendingAds.get(adId);
        return adViews == null ? 0 : adViews.size();
    }

}
