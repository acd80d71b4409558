package obnerel.li.ad.helper;

import org.json.JSONObject;

import obnerel.li.utils.JsonUtils;
import obnerel.li.utils.EventLogger;

public class AdEventReporter {
    /**
     * Builds the payload shared by ad events. The place id is stored under "ad_id", not
     * "place_id".
     */
    public static JSONObject buildEvent(String placeId, String contentId, String type, String action){
        JSONObject data = new JSONObject();
        JsonUtils.put(data, "ad_id", placeId);
        JsonUtils.put(data, "content_id", contentId);
        JsonUtils.put(data, "type", type);
        JsonUtils.put(data, "action", action);
        return data;
    }
    /**
     * Every ad event goes to the logger under the "ad" category, using the given source as its
     * name.
     */
    public static void reportEvent(String source, JSONObject data){
        EventLogger.logEvent("ad", source, data);
    }
}
