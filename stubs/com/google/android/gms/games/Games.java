// Stand-in for Play Games services, a sign-in service (not here): the player counts as signed in.
package com.google.android.gms.games;

import android.app.Activity;

public class Games {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}
