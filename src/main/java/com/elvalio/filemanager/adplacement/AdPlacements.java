/*
 * Translates between short scene names and ad placement ids for three ad formats: native, banner
 * and interstitial. Each format has thirteen private id constants, one per scene, and a static
 * lookup that switches on the scene name. getPlacementName runs the other way, taking any of the
 * thirty-nine ids back to its scene. The forward and reverse switches must stay in step, so that
 * an id from any forward lookup maps back to the name it came from. No state is kept and nothing
 * needs to be constructed or called first.
 */
package com.elvalio.filemanager.adplacement;

import android.text.TextUtils;

public class AdPlacements {
    /**
     * Native id for the "charge" scene. Every id constant in the three groups is also a case label
     * in getPlacementName, so no two may hold the same text: Java rejects duplicate labels in a
     * string switch at compile time.
     */
    private static final String PLACE_NATIVE_BATTERY_CHARGING = "android_tarra_quenby_wjgl_si_out_native_battery_charging";

    /**
     * 充电完成结果页原生广告
     */
    private static final String PLACE_NATIVE_BATTERY_COMPLETE = "android_tarra_quenby_wjgl_si_out_native_battery_complete";

    /**
     * 网络加速结果页原生广告
     */
    private static final String PLACE_NATIVE_NETWORK = "android_tarra_quenby_wjgl_si_out_native_network";

    /**
     * 加速王结果页原生广告
     */
    private static final String PLACE_NATIVE_BOOSTER = "android_tarra_quenby_wjgl_si_out_native_booster";

    /**
     * 垃圾清理结果页原生广告
     */
    private static final String PLACE_NATIVE_CLEAN = "android_tarra_quenby_wjgl_si_out_native_clean";

    /**
     * 冷静结果页原生广告
     */
    private static final String PLACE_NATIVE_COOL = "android_tarra_quenby_wjgl_si_out_native_cool";

    /**
     * 快捷拨号结果页
     */
    private static final String PLACE_NATIVE_CALL = "android_tarra_quenby_wjgl_si_out_native_call";

    /**
     * wifi连接成功结果页
     */
    private static final String PLACE_NATIVE_WIFI = "android_tarra_quenby_wjgl_si_out_native_wifi";

    /**
     * 卸载页
     */
    private static final String PLACE_NATIVE_UNINSTALL = "android_tarra_quenby_wjgl_si_out_native_uninstall";

    /**
     * 更新页结果页
     */
    private static final String PLACE_NATIVE_UPDATE = "android_tarra_quenby_wjgl_si_out_native_update";

    /**
     * 病毒查杀结果页
     */
    private static final String PLACE_NATIVE_ANTIVIRUS = "android_tarra_quenby_wjgl_si_out_native_antivirus";

    /**
     * 应用加锁结果页
     */
    private static final String PLACE_NATIVE_LOCK = "android_tarra_quenby_wjgl_si_out_native_lock";

    /**
     * 省电优化结果页
     */
    private static final String PLACE_NATIVE_BATTERY_OPTIMIZE = "android_tarra_quenby_wjgl_si_out_native_battery_opt";

    /**
     * Banner id for the "charge" scene. The banner group mirrors the native group scene for scene,
     * and the strings differ only in the format word they contain.
     */
    private static final String PLACE_BANNER_BATTERY_CHARGING = "android_tarra_quenby_wjgl_si_out_banner_battery_charging";

    /**
     * 充电完成结果页banner
     */
    private static final String PLACE_BANNER_BATTERY_COMPLETE = "android_tarra_quenby_wjgl_si_out_banner_battery_complete";

    /**
     * 网络加速结果页banner广告
     */
    private static final String PLACE_BANNER_NETWORK = "android_tarra_quenby_wjgl_si_out_banner_network";

    /**
     * 加速王结果页banner广告
     */
    private static final String PLACE_BANNER_BOOSTER = "android_tarra_quenby_wjgl_si_out_banner_booster";

    /**
     * 垃圾清理结果页banner广告
     */
    private static final String PLACE_BANNER_CLEAN = "android_tarra_quenby_wjgl_si_out_banner_clean";

    /**
     * 冷静结果页banner广告
     */
    private static final String PLACE_BANNER_COOL = "android_tarra_quenby_wjgl_si_out_banner_cool";

    /**
     * 快捷拨号结果页banner
     */
    private static final String PLACE_BANNER_CALL = "android_tarra_quenby_wjgl_si_out_banner_call";
    /**
     * wifi连接成功结果页
     */
    private static final String PLACE_BANNER_WIFI = "android_tarra_quenby_wjgl_si_out_banner_wifi";

    /**
     * 卸载页
     */
    private static final String PLACE_BANNER_UNINSTALL = "android_tarra_quenby_wjgl_si_out_banner_uninstall";

    /**
     * 更新页结果页
     */
    private static final String PLACE_BANNER_UPDATE = "android_tarra_quenby_wjgl_si_out_banner_update";

    /**
     * 病毒查杀结果页
     */
    private static final String PLACE_BANNER_ANTIVIRUS = "android_tarra_quenby_wjgl_si_out_banner_antivirus";

    /**
     * 应用加锁结果页
     */
    private static final String PLACE_BANNER_LOCK = "android_tarra_quenby_wjgl_si_out_banner_lock";

    /**
     * 省电优化结果页
     */
    private static final String PLACE_BANNER_BATTERY_OPTIMIZE = "android_tarra_quenby_wjgl_si_out_banner_battery_opt";

    /**
     * Interstitial id for the "charge" scene. Some constant names in this group end in _AD and
     * some do not; the lookups depend only on the string values.
     */
    private static final String PLACE_INSERT_BATTERY_CHARGING = "android_tarra_quenby_wjgl_si_out_interstitial_battery_charging";

    /**
     * 充电完成插页广告
     */
    private static final String PLACE_INSERT_BATTERY_COMPLETE_AD = "android_tarra_quenby_wjgl_si_out_interstitial_battery_complete";

    /**
     * 网络加速插页广告
     */
    private static final String PLACE_INSERT_NETWORK_AD = "android_tarra_quenby_wjgl_si_out_interstitial_network";

    /**
     * 加速王插页广告
     */
    private static final String PLACE_INSERT_BOOSTER_AD = "android_tarra_quenby_wjgl_si_out_interstitial_booster";

    /**
     * 垃圾清理插页广告
     */
    private static final String PLACE_INSERT_CLEAN_AD = "android_tarra_quenby_wjgl_si_out_interstitial_clean";

    /**
     * 冷静插页广告
     */
    private static final String PLACE_INSERT_COOL_AD = "android_tarra_quenby_wjgl_si_out_interstitial_cool";

    /**
     * 快捷拨号插页
     */
    private static final String PLACE_INSERT_CALL = "android_tarra_quenby_wjgl_si_out_interstitial_call";
    /**
     * wifi连接成功结果页
     */
    private static final String PLACE_INSERT_WIFI = "android_tarra_quenby_wjgl_si_out_interstitial_wifi";

    /**
     * 卸载页
     */
    private static final String PLACE_INSERT_UNINSTALL = "android_tarra_quenby_wjgl_si_out_interstitial_uninstall";

    /**
     * 更新页结果页
     */
    private static final String PLACE_INSERT_UPDATE = "android_tarra_quenby_wjgl_si_out_interstitial_update";

    /**
     * 病毒查杀结果页
     */
    private static final String PLACE_INSERT_ANTIVIRUS = "android_tarra_quenby_wjgl_si_out_interstitial_antivirus";

    /**
     * 应用加锁结果页
     */
    private static final String PLACE_INSERT_LOCK = "android_tarra_quenby_wjgl_si_out_interstitial_lock";

    /**
     * 省电优化结果页
     */
    private static final String PLACE_INSERT_BATTERY_OPTIMIZE = "android_tarra_quenby_wjgl_si_out_interstitial_battery_opt";

    /**
     * Returns the native id for a scene name, or null when the name is null, empty or not one of
     * the thirteen known scenes. Matching is exact and case-sensitive, so "Wifi" gives null.
     * Example: "boost" yields PLACE_NATIVE_BOOSTER, and passing that result to getPlacementName
     * yields "boost" again.
     */
    public static String getNativeAdId(String placement) {
        // This guard has to come before the switch, because switching on a null String throws
        // NullPointerException. TextUtils.isEmpty is true for both null and the empty string.
        if (TextUtils.isEmpty(placement)) {
            return null;
        }
        // Stays null when no case matches, and that null is how callers learn the scene is
        // unknown.
        String placementId = null;
        // The same thirteen scene names appear in getBannerAdId and getInterstitialAdId. Adding a
        // scene means adding a case to all three, plus one case per new id in getPlacementName.
        switch (placement) {
            case "charge":
                placementId = PLACE_NATIVE_BATTERY_CHARGING;
                break;
            case "charge_complete":
                placementId = PLACE_NATIVE_BATTERY_COMPLETE;
                break;
            case "clean":
                placementId = PLACE_NATIVE_CLEAN;
                break;
            case "network":
                placementId = PLACE_NATIVE_NETWORK;
                break;
            case "boost":
                placementId = PLACE_NATIVE_BOOSTER;
                break;
            case "cool":
                placementId = PLACE_NATIVE_COOL;
                break;
            case "call":
                placementId = PLACE_NATIVE_CALL;
                break;
            case "wifi":
                placementId = PLACE_NATIVE_WIFI;
                break;
            case "uninstall":
                placementId = PLACE_NATIVE_UNINSTALL;
                break;
            case "update":
                placementId = PLACE_NATIVE_UPDATE;
                break;
            case "antivirus":
                placementId = PLACE_NATIVE_ANTIVIRUS;
                break;
            case "lock":
                placementId = PLACE_NATIVE_LOCK;
                break;
            // The scene key is "battery_optimize" while the id's ending is the shorter
            // "battery_opt", so the two spellings are not interchangeable as input.
            case "battery_optimize":
                placementId = PLACE_NATIVE_BATTERY_OPTIMIZE;
                break;

        }
        // The switch has no default, so an unmatched name falls through to this return with
        // placementId still null.
        return placementId;
    }

    /**
     * Performs the same lookup as getNativeAdId over the banner constants, with null for null,
     * empty or unknown names. Example: "charge_complete" yields PLACE_BANNER_BATTERY_COMPLETE.
     */
    public static String getBannerAdId(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }
        String placementId = null;
        switch (placement) {
            case "charge":
                placementId = PLACE_BANNER_BATTERY_CHARGING;
                break;
            case "charge_complete":
                placementId = PLACE_BANNER_BATTERY_COMPLETE;
                break;
            case "clean":
                placementId = PLACE_BANNER_CLEAN;
                break;
            case "network":
                placementId = PLACE_BANNER_NETWORK;
                break;
            case "boost":
                placementId = PLACE_BANNER_BOOSTER;
                break;
            case "cool":
                placementId = PLACE_BANNER_COOL;
                break;
            case "call":
                placementId = PLACE_BANNER_CALL;
                break;
            case "wifi":
                placementId = PLACE_BANNER_WIFI;
                break;
            case "uninstall":
                placementId = PLACE_BANNER_UNINSTALL;
                break;
            case "update":
                placementId = PLACE_BANNER_UPDATE;
                break;
            case "antivirus":
                placementId = PLACE_BANNER_ANTIVIRUS;
                break;
            case "lock":
                placementId = PLACE_BANNER_LOCK;
                break;
            case "battery_optimize":
                placementId = PLACE_BANNER_BATTERY_OPTIMIZE;
                break;
        }
        return placementId;
    }

    /**
     * Interstitial counterpart of the two lookups above. "antivirus" returns
     * PLACE_INSERT_ANTIVIRUS, and an unknown or empty name returns null.
     */
    public static String getInterstitialAdId(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }
        String placementId = null;
        switch (placement) {
            case "charge":
                placementId = PLACE_INSERT_BATTERY_CHARGING;
                break;
            case "charge_complete":
                placementId = PLACE_INSERT_BATTERY_COMPLETE_AD;
                break;
            case "clean":
                placementId = PLACE_INSERT_CLEAN_AD;
                break;
            case "network":
                placementId = PLACE_INSERT_NETWORK_AD;
                break;
            case "boost":
                placementId = PLACE_INSERT_BOOSTER_AD;
                break;
            case "cool":
                placementId = PLACE_INSERT_COOL_AD;
                break;
            case "call":
                placementId = PLACE_INSERT_CALL;
                break;
            case "wifi":
                placementId = PLACE_INSERT_WIFI;
                break;
            case "uninstall":
                placementId = PLACE_INSERT_UNINSTALL;
                break;
            case "update":
                placementId = PLACE_INSERT_UPDATE;
                break;
            case "antivirus":
                placementId = PLACE_INSERT_ANTIVIRUS;
                break;
            case "lock":
                placementId = PLACE_INSERT_LOCK;
                break;
            case "battery_optimize":
                placementId = PLACE_INSERT_BATTERY_OPTIMIZE;
                break;

        }
        return placementId;
    }

    /**
     * Reverse lookup from any id the three forward methods can return back to its scene name, so a
     * caller holding only an id can tell which scene it serves. The format is lost: the native,
     * banner and interstitial ids for one scene all return the same name. Null, empty or
     * unrecognised ids give null.
     */
    public static String getPlacementName(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        String placementName = null;
        // The case labels are fields rather than literals. This compiles only because each is a
        // static final String initialised with a literal, which makes it a compile-time constant.
        // Giving any of them a computed value would stop this switch from compiling.
        switch (placementId) {
            case PLACE_NATIVE_BATTERY_CHARGING:
                placementName = "charge";
                break;
            case PLACE_NATIVE_BATTERY_COMPLETE:
                placementName = "charge_complete";
                break;
            case PLACE_NATIVE_NETWORK:
                placementName = "network";
                break;
            case PLACE_NATIVE_BOOSTER:
                placementName = "boost";
                break;
            case PLACE_NATIVE_CLEAN:
                placementName = "clean";
                break;
            case PLACE_NATIVE_COOL:
                placementName = "cool";
                break;
            case PLACE_NATIVE_CALL:
                placementName = "call";
                break;
            case PLACE_NATIVE_WIFI:
                 placementName = "wifi";
                 break;
            case PLACE_NATIVE_UNINSTALL:
                placementName = "uninstall";
                 break;
            case PLACE_NATIVE_UPDATE:
                 placementName = "update";
                 break;
            case PLACE_NATIVE_ANTIVIRUS:
                 placementName = "antivirus";
                 break;
            case PLACE_NATIVE_LOCK:
                 placementName = "lock";
                 break;
            case PLACE_NATIVE_BATTERY_OPTIMIZE:
                 placementName = "battery_optimize";
                 break;
            // Banner ids start here, and each maps to the same name as its native twin above.
            case PLACE_BANNER_BATTERY_CHARGING:
                 placementName = "charge";
                 break;
            case PLACE_BANNER_BATTERY_COMPLETE:
                 placementName = "charge_complete";
                 break;
            case PLACE_BANNER_NETWORK:
                placementName = "network";
                 break;
            case PLACE_BANNER_BOOSTER:
                placementName = "boost";
                 break;
            case PLACE_BANNER_CLEAN:
                placementName = "clean";
                 break;
            case PLACE_BANNER_COOL:
                placementName = "cool";
                 break;
            case PLACE_BANNER_CALL:
                placementName = "call";
                 break;
            case PLACE_BANNER_WIFI:
                 placementName = "wifi";
                 break;
            case PLACE_BANNER_UNINSTALL:
               placementName = "uninstall";
                 break;
            case PLACE_BANNER_UPDATE:
               placementName = "update";
                 break;
            case PLACE_BANNER_ANTIVIRUS:
                placementName = "antivirus";
                 break;
            case PLACE_BANNER_LOCK:
                placementName = "lock";
                 break;
            case PLACE_BANNER_BATTERY_OPTIMIZE:
               placementName = "battery_optimize";
                 break;
            // Interstitial ids follow, again mapping onto the shared scene names.
            case PLACE_INSERT_BATTERY_CHARGING:
                placementName = "charge";
                 break;
            case PLACE_INSERT_BATTERY_COMPLETE_AD:
                placementName = "charge_complete";
                 break;
            case PLACE_INSERT_NETWORK_AD:
                placementName = "network";
                 break;
            case PLACE_INSERT_BOOSTER_AD:
               placementName = "boost";
                 break;
            case PLACE_INSERT_CLEAN_AD:
                placementName = "clean";
                 break;
            case PLACE_INSERT_COOL_AD:
                placementName = "cool";
                 break;
            case PLACE_INSERT_CALL:
               placementName = "call";
                 break;
            case PLACE_INSERT_WIFI:
                placementName = "wifi";
                 break;
            case PLACE_INSERT_UNINSTALL:
                placementName = "uninstall";
                 break;
            case PLACE_INSERT_UPDATE:
                placementName = "update";
                 break;
            case PLACE_INSERT_ANTIVIRUS:
                placementName = "antivirus";
                 break;
            case PLACE_INSERT_LOCK:
                placementName = "lock";
                 break;
            case PLACE_INSERT_BATTERY_OPTIMIZE:
                placementName = "battery_optimize";
                 break;
        }
        // Null when the id matched none of the thirty-nine cases, for example an id with different
        // letter case.
        return placementName;
    }
}
