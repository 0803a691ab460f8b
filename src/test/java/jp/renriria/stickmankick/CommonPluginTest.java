/*
 * Robolectric tests of the CommonPlugin calls the game makes. Each test sets up a full
 * UnityPlayerActivity first. It then checks the call's effect through the log lines the stubs
 * write, the intents the shadow activity records, the stubbed leaderboard scores and the recorded
 * Tenjin events. Helpers pop the next started URL, read the Tenjin event list and set the storage
 * permission state.
 */
package jp.renriria.stickmankick;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.FrameLayout;

import com.google.android.gms.games.LeaderboardsClient;
import com.mopub.mobileads.MoPubView;
import com.tenjin.android.TenjinSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static jp.renriria.stickmankick.UnityPlayerActivityTest.click;
import static jp.renriria.stickmankick.UnityPlayerActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CommonPlugin as the game's Unity scripts use it: created once the activity runs. */
@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity, already
     * through create, start and resume.
     */
    private final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);
    private final CommonPlugin plugin = new CommonPlugin();

    /**
     * Pops the next started intent; if nothing was started, this throws NullPointerException.
     */
    private String nextUrl() {
        return shadow.getNextStartedActivity().getDataString();
    }

    private List<String> tenjinEvents() {
        return TenjinSDK.getInstance(activity, activity.getString(R.string.Tenjin_Key)).events;
    }

    // 0: nothing granted; 2: granted; 1: the rationale is due, granted or not
    private void storagePermission(int code) {
        if (code == 2) {
            shadowOf(activity.getApplication()).grantPermissions(permission.WRITE_EXTERNAL_STORAGE);
        }
        // Called with 1 after 2, the earlier grant stays in place, which
        // tweetWithImageFollowsThePermissionCode relies on.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE, code == 1);
    }

    @Test
    public void updateAdReloadsTheBannerOnANewSceneOnly() {
        // Counts the loadAd log lines so far, because the banner may already have loaded during
        // setup; only the first updateAd(7) may add one.
        int loads = ShadowLog.getLogsForTag("MoPubView").size();
        plugin.updateAd(7);
        assertEquals(loads + 1, ShadowLog.getLogsForTag("MoPubView").size());
        plugin.updateAd(7);
        assertEquals(loads + 1, ShadowLog.getLogsForTag("MoPubView").size());
    }

    @Test
    public void optionalAdShowsOverTheGameUntilClosed() {
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        plugin.showOptionalAdRank();
        // adLayout is the window's decor view, so the new ad is its last child.
        MoPubView ad = (MoPubView) decor.getChildAt(decor.getChildCount() - 1);
        // Checks only the aspect ratio: the 320x480 game gives height/width 1.5, within 0.01,
        // whatever the screen scale.
        assertEquals(480.0 / 320, (double) ad.getLayoutParams().height / ad.getLayoutParams().width, 0.01);

        // Child 0 of the ad is the close button; clicking it must detach the ad and reach the
        // listener.
        ad.getChildAt(0).performClick();
        assertNull(ad.getParent());
        assertTrue(logged("CommonPlugin", "showOptionalAdRank ... onClose"));
    }

    @Test
    public void optionalAdClosesAtOnceBeforeMoPubIsReady() {
        // A second create resets mopubReady, and MoPub's posted ready callback has not run yet, so
        // the ad must close at once with no load.
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        new CommonPlugin().showOptionalAdRank();
        assertTrue(logged("CommonPlugin", "showOptionalAdRank ... onClose"));
        assertFalse(logged("MoPubView", "loadAd:MOPUB_OPTIONAL_AD_UNIT"));
    }

    @Test
    public void reportToFlurryRecordsTheEvent() {
        plugin.reportToFlurry("stage_clear");
        // The expected line ends with the status that logEvent returned for the event.
        assertTrue(logged("FlurryHelper", "reportFlurryWithEvent:stage_clear:kFlurryEventRecorded"));
    }

    @Test
    public void webAndStoreCallsOpenTheirUrls() {
        plugin.showCommonWebJPN();
        assertEquals("", nextUrl());
        plugin.showCommonWebUSA();
        assertEquals("", nextUrl());
        plugin.ShowAppStoreInApp();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stickmankick", nextUrl());
    }

    @Test
    public void tweetOpensWithTheTextEncoded() {
        plugin.launchTwitterWithMessage("Kick & win!");
        assertEquals("https://twitter.com/intent/tweet?text=Kick%20%26%20win!", nextUrl());
    }

    @Test
    public void tweetWithImageFollowsThePermissionCode() {
        plugin.launchTwitterWithImage("text", "/sdcard/shot.png");
        // With no permission granted, the image tweet falls back to the text-only tweet URL.
        assertEquals("https://twitter.com/intent/tweet?text=text", nextUrl());

        storagePermission(2);
        plugin.launchTwitterWithImage("text", "/sdcard/shot.png");
        Intent sent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The path is sent as a file: URI.
        assertEquals(Uri.parse("file:///sdcard/shot.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        storagePermission(1);
        plugin.launchTwitterWithImage("text", "/sdcard/shot.png");
        // With the rationale due, only the permission request starts, with no send intent after
        // it, and its request code is 999.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        assertEquals(999, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void requestPermissionAsksUnlessGranted() {
        // true means a request was made, with READ_EXTERNAL_STORAGE at index 1; once storage is
        // granted, the call returns false and starts nothing.
        assertTrue(CommonPlugin.requestPermissionExternalStorage());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertEquals(permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[1]);
        storagePermission(2);
        assertFalse(CommonPlugin.requestPermissionExternalStorage());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void reviewDialogYesOpensTheStorePage() {
        plugin.showReviewPopup();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stickmankick", nextUrl());
    }

    @Test
    public void leaderboardShowsPlayGamesScreen() {
        plugin.showLeaderBoard(1);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void reportScoreReachesTheLeaderboardOfThatId() {
        // Ids arrive as text or int. Text must parse as a whole number, and index 1 of
        // leaderboard_ids holds LEADERBOARD_ID_1 in the test build.
        plugin.reportScore("1", 120);
        assertEquals(Long.valueOf(120), LeaderboardsClient.scores.get("LEADERBOARD_ID_1"));
        plugin.reportScore(2, 45);
        assertEquals(Long.valueOf(45), LeaderboardsClient.scores.get("LEADERBOARD_ID_2"));
        assertThrows(NumberFormatException.class, () -> plugin.reportScore("first", 1));
    }

    @Test
    public void retentionSendsItsDaysOnly() {
        // Only some day counts send an event: 14 does, while 8 sends nothing, which shows as an
        // unchanged list size.
        plugin.reportRetentionCount(14);
        assertEquals("Retention_14d", tenjinEvents().get(tenjinEvents().size() - 1));
        int sent = tenjinEvents().size();
        plugin.reportRetentionCount(8);
        assertEquals(sent, tenjinEvents().size());
    }

    @Test
    public void playCountSendsItsCountsOnly() {
        // Likewise for play counts: 10 sends Ending_10 and 6 sends nothing.
        plugin.reportSessionPlayCount(10);
        assertEquals("Ending_10", tenjinEvents().get(tenjinEvents().size() - 1));
        int sent = tenjinEvents().size();
        plugin.reportSessionPlayCount(6);
        assertEquals(sent, tenjinEvents().size());
    }
}
