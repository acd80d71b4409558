/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: the full-screen ad activity, an empty Activity.
 */
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
