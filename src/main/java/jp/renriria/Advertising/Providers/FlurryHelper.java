/*
 * Sends a named event to Flurry and logs it along with the status that FlurryAgent.logEvent
 * returns.
 */
package jp.renriria.Advertising.Providers;

import android.util.Log;

import com.flurry.android.FlurryAgent;

// Flurryへのイベント送信
public class FlurryHelper {
    private static final String TAG = "FlurryHelper";

    public static void reportFlurryWithEvent(String event) {
        Log.d(TAG, "reportFlurryWithEvent:" + event + ":" + FlurryAgent.logEvent(event));
    }
}
