/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the full-screen ad activity, an empty Activity.
 */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
