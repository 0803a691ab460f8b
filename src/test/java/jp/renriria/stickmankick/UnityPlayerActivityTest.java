/*
 * Robolectric tests of UnityPlayerActivity: its start, network check, banner, lifecycle
 * forwarding, back key and input forwarding. Each is read through the stubs' log lines, the shared
 * preferences and the shadow dialogs. The static helpers logged and click are shared with
 * CommonPluginTest.
 */
package jp.renriria.stickmankick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * True when some line under the tag equals the message exactly; a longer line that contains
     * the message does not count.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the counter that an online start is expected to raise; a key that was never written
     * reads as 0.
     */
    private static int launchCount(Context context) {
        return context.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", 0);
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so that work posted by the
     * click runs before the assertions.
     */
    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A negative type clears the active network, which means offline; any other type gives a
     * connected network of that ConnectivityManager type.
     */
    private static void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onlineStartShowsUnitySetsUpAdsAndCountsTheLaunch() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // 320x480 is the reference size the activity is expected to pass to SceneManager.
        assertTrue(logged("SceneManager", "setWindowSize:320x480"));
        assertTrue(logged("GameAnalytics", "configureBuild:android 1.0.0"));
        assertTrue(logged("GameAnalytics", "initializeWithGameKey:GAME_ANALYTICS_GAME_KEY:GAME_ANALYTICS_SECRET_KEY"));
        assertEquals(1, launchCount(activity));
        // A second launch in the same test must not raise the count again.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals(1, launchCount(activity));
    }

    @Test
    public void offlineStartLeavesTheLaunchCount() {
        // Offline is set before the activity is built, so the start sees no network.
        network(-1);
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(0, launchCount(activity));
    }

    @Test
    public void isOnlineForWifiAndMobileOnly() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(activity.isOnline());
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(activity.isOnline());
        // Ethernet is connected yet must count as offline, since only wifi and mobile count.
        network(ConnectivityManager.TYPE_ETHERNET);
        assertFalse(activity.isOnline());
        network(-1);
        assertFalse(activity.isOnline());
    }

    @Test
    public void bannerShowsAtTheBottomOnceMoPubIsReadyAndHides() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().get();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // Before the looper idles, MoPub has not reported ready, so no banner is on top yet.
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof MoPubView);
        // Idling runs the stub's posted ready callback, after which the banner is the decor view's
        // last child.
        shadowOf(getMainLooper()).idle();
        MoPubView banner = (MoPubView) decor.getChildAt(decor.getChildCount() - 1);

        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        UnityPlayerActivity.hideBanner(true);
        assertEquals(View.GONE, banner.getVisibility());
        UnityPlayerActivity.hideBanner(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void lifecycleReachesUnityAndTheAds() {
        // Runs every lifecycle step through destroy, so each forwarded call has had its chance to
        // log.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop().destroy();
        for (String call : new String[]{"resume", "pause", "quit"}) {
            assertTrue(call, logged("UnityPlayer", call));
        }
        for (String call : new String[]{"onStart", "onResume", "onPause", "onStop"}) {
            assertTrue(call, logged("MoPub", call));
        }
    }

    @Test
    public void backKeyAndBackPressedOpenTheExitDialog() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // English, because the test locale is not ja_JP.
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The back key must open the dialog instead of being passed on to Unity.
        assertFalse(logged("UnityPlayer", "injectEvent:" + new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void exitDialogYesFinishesAndNoKeepsTheGame() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchAndKeysReachUnity() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        // Both events must be consumed and reach UnityPlayer.injectEvent; the log lines compare
        // them by their toString.
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.dispatchKeyEvent(key));
        assertTrue(logged("UnityPlayer", "injectEvent:" + touch));
        assertTrue(logged("UnityPlayer", "injectEvent:" + key));
    }
}
