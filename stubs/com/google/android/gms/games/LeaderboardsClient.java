// Stand-in for Play Games services' leaderboards (not here): it keeps each leaderboard's best score, and its
// screen of all leaderboards is an Intent for the caller to start.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final Map<String, Long> scores = new HashMap<>();

    public Intent getAllLeaderboardsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public void submitScore(String leaderboardId, long score) {
        Log.d("LeaderboardsClient", "submitScore:" + leaderboardId + ":" + score);
        // Stored in a static map, not sent to Play Games.
        scores.merge(leaderboardId, score, Math::max);
    }
}
