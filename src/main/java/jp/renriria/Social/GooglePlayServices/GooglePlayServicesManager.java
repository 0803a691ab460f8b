/*
 * Opens the Play Games screen of all leaderboards, and submits a score to the leaderboard chosen
 * by its index in the leaderboard_ids string array.
 */
package jp.renriria.Social.GooglePlayServices;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.games.Games;

import jp.renriria.stickmankick.R;

// Play Gamesのリーダーボード
public class GooglePlayServicesManager {
    private static final String TAG = "GooglePlayServicesManager";
    private static final int RC_LEADERBOARD_UI = 9004;

    // すべてのリーダーボードの画面
    public static void showWorldLeaderboard(Activity activity) {
        Log.d(TAG, "showWorldLeaderboard");
        activity.startActivityForResult(Games.getLeaderboardsClient(activity).getAllLeaderboardsIntent(), RC_LEADERBOARD_UI);
    }

    // idはstrings.xmlのleaderboard_idsの何番目か
    public static void pushAcomplishements(Activity activity, int score, int id) {
        // An id outside the array's range throws ArrayIndexOutOfBoundsException before anything is
        // sent.
        String leaderboardId = activity.getResources().getStringArray(R.array.leaderboard_ids)[id];
        Log.d(TAG, "pushAcomplishements:" + leaderboardId + ":" + score);
        Games.getLeaderboardsClient(activity).submitScore(leaderboardId, score);
    }
}
