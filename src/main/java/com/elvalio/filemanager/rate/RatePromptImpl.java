/*
 * Decides whether to show the rate prompt, using thresholds from RateConfig and values kept in the
 * default shared preferences. Until the prompt has been shown, each call counts one app open.
 * After that, it compares the days elapsed since the stored day of year against the configured
 * interval. Once has_rate is true it never returns true.
 */
package com.elvalio.filemanager.rate;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.core.config.base.RateConfig;

import java.util.Calendar;

public class RatePromptImpl implements RatePolicy {

    private final SharedPreferences prefs;

    public RatePromptImpl() {
        prefs = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getContext());
    }

    @Override
    public boolean shouldShowRate() {
        RateConfig config = ServiceLocator.getFactory().create(RateConfig.class);
        int times = config.getRateOpenTimes();
        int day = config.getRateIntervalDays();
        int openTimes = prefs.getInt("flashlight_open_times", 0);
        boolean hasRated = prefs.getBoolean("has_rate", false);
        boolean hasAlertRateWindow = prefs.getBoolean("has_alert_rate_window", false);
        if (hasAlertRateWindow) {
            int alertTime = prefs.getInt("alert_time", 0);
            Calendar calendar = Calendar.getInstance();
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            if (dayOfYear < alertTime) {
                // shown last year: add that year's days
                calendar.add(Calendar.YEAR, -1);
                // Example: alert_time is 360 and today is day 5 of the next year. A 365-day prior
                // year turns today into 370, so 10 days have passed.
                dayOfYear += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            // The comparison is strictly greater, so exactly the interval returns false.
            return !hasRated && dayOfYear - alertTime > day;
        } else {
            openTimes++;
            // The count is saved only when the method returns false. With times at 3, the stored
            // count goes to 1, then 2; the third call returns true and leaves 2 stored.
            if (openTimes >= times && !hasRated) {
                return true;
            } else {
                prefs.edit().putInt("flashlight_open_times", openTimes).apply();
            }
        }
        return false;
    }
}
