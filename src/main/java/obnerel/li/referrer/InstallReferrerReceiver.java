/*
 * Takes the referrer extra from each broadcast and wraps it in a JSON body. It sends that through
 * the HttpService from the global factory to the address stored by init. goAsync keeps the
 * broadcast alive until the response callback finishes it.
 */
package obnerel.li.referrer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

import obnerel.li.CoreModule;
import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResponse;
import obnerel.li.net.http.HttpService;
import obnerel.li.utils.JsonUtils;

/**
 * 接收 com.android.vending.INSTALL_REFERRER 广播，把 "referrer" 以 JSON POST 到 init 给的地址。
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallReferrer";
    /**
     * Volatile because init and onReceive may run on different threads.
     */
    private static volatile String url;

    /**
     * @param url 上报 referrer 的完整地址
     */
    public static void init(Application app, String url) {
        InstallReferrerReceiver.url = url;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "referrer", intent.getStringExtra("referrer"));
        // 请求结束前让广播保持有效
        final PendingResult pending = goAsync();
        HttpService http = CoreModule.getFactory().create(HttpService.class);
        http.request(url, null, body, null, new HttpCallback() {
            @Override
            public void onResponse(String url, Map<String, String> requestHeader, Object requestParams, HttpResponse response) {
                // A null response or any non-2xx code only logs a warning; the referrer is not
                // sent again.
                if (response == null || !response.isSuccess()) {
                    Log.w(TAG, "referrer not sent to " + url);
                }
                // Reached whether or not the send succeeded, ending the pending broadcast.
                pending.finish();
            }
        });
    }
}
