// Stand-in for GameAnalytics, the analytics service (not here): it logs the build and the keys that it is given.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void configureBuild(String build) {
        Log.d(TAG, "configureBuild:" + build);
    }

    /**
     * Only logs; the real SDK starts sending analytics here.
     */
    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.d(TAG, "initializeWithGameKey:" + gameKey + ":" + secretKey);
    }
}
