/*
 * On process start, this launches the alive module, runs the SDK setup, resolves the country code
 * and starts the startup utilities. The country code comes from AppInfoUtils first, then from the
 * default shared preferences under "country_code". As a last resort it comes from a server
 * request, whose answer is saved to preferences and pushed to the statistics params and
 * AppInfoUtils.
 */
package com.elvalio.filemanager;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvalio.filemanager.model.entry.FileItem;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obnerel.li.CoreModule;
import obnerel.li.logic.alive.AliveModule;
import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResponse;
import obnerel.li.net.http.HttpService;
import obnerel.li.utils.AppInfoUtils;
import obnerel.li.utils.JsonUtils;
import obnerel.li.utils.StartupUtils;
import obnerel.li.utils.StatisticsUtils;
import obnerel.li.utils.UrlUtils;

public class XApplication extends Application {
	
	public ArrayList<FileItem> items;
	@Override
	public void onCreate() {
		super.onCreate();
		AliveModule.start();
		// SDK setup runs before initAppSettings because fetchCountryCode reads AppInfoUtils and
		// builds a URL with UrlUtils, and both are configured there.
		SdkInitializer.init(this);
		initAppSettings();
		StartupUtils.init(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}


	private void initAppSettings() {
		fetchCountryCode();
	}

	private void fetchCountryCode() {
		String countryCode = AppInfoUtils.getCountryCode();
		// A code counts as usable only when it is non-empty and exactly two characters long;
		// anything else falls back to the stored preference.
		if (TextUtils.isEmpty(countryCode) || countryCode.length() != 2) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			countryCode = settings.getString("country_code", "");
			// Only an empty stored value leads to the network request; any non-empty stored value
			// goes to the else branch and is used as is.
			if (TextUtils.isEmpty(countryCode) && countryCode.length() != 2) {
				HttpService httpService = CoreModule.getFactory().create(HttpService.class);
				String url = UrlUtils.getUrl("/api/v3/country/sample_app_wjgl_si_android");
				// The request is asynchronous, so the country code stays unset until the callback
				// succeeds. A failed request leaves it unset for this launch, and the next launch
				// asks again because nothing was stored.
				httpService.request(url, null, null, null, new HttpCallback() {
					@Override
					public void onResponse(String url, Map<String, String> requestHeader, Object requestParams, HttpResponse response) {
						if (response == null || !response.isSuccess() || response.getBody() == null) {
							return;
						}
						JSONObject object = null;
						int code = -1;
						String country = null;

						try {
							object = new JSONObject(new String(response.getBody()));
							// code stays -1 when the body is not valid JSON, and that skips the
							// country lookup below.
							code = JsonUtils.getInt(object, "code", -1);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The country is read only when the code field equals 1. A missing
						// country_code key leaves country null, so nothing is stored.
						if (1 == code) {
							try {
								
								country = object.getString("country_code");
							}catch (JSONException e) {
								e.printStackTrace();
							}
						}

						if (!TextUtils.isEmpty(country)) {
							// Saving to preferences lets later launches take the stored value and
							// skip the request.
							settings.edit().putString("country_code", country).apply();
							StatisticsUtils.setCommonParam("country_code", country);
							AppInfoUtils.setCountryCode(country);
						}
					}
				});
			} else {
				StatisticsUtils.setCommonParam("country_code", countryCode);
				AppInfoUtils.setCountryCode(countryCode);
			}
		} else {
			StatisticsUtils.setCommonParam("country_code", countryCode);
			AppInfoUtils.setCountryCode(countryCode);
		}
	}
}
