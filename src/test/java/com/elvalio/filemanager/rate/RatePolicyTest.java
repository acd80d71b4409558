package com.elvalio.filemanager.rate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvalio.filemanager.core.ServiceLocator;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When MainActivity shows the rate dialog: from the third open until rated, then again only after the interval. */
@RunWith(RobolectricTestRunner.class)
public class RatePolicyTest {
    @Test
    public void opensCountUntilTheThirdAndTheIntervalFollowsAShownDialog() {
        RatePolicy policy = ServiceLocator.getInstance().getService(RatePolicy.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Each call counts one open: the first two give false, and the third and later give true.
        assertFalse(policy.shouldShowRate());
        assertFalse(policy.shouldShowRate());
        assertTrue(policy.shouldShowRate());
        assertTrue(policy.shouldShowRate());

        prefs.edit().putBoolean("has_rate", true).apply();
        // Once has_rate is set, the count no longer shows the dialog.
        assertFalse(policy.shouldShowRate());

        // CommonRateDialog marks the day it was shown
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.edit().putBoolean("has_rate", false).putBoolean("has_alert_rate_window", true).putInt("alert_time", today - 3).apply();
        // Three days after the dialog it stays hidden, and four days after it shows again.
        assertFalse(policy.shouldShowRate());
        prefs.edit().putInt("alert_time", today - 4).apply();
        assertTrue(policy.shouldShowRate());
    }
}
