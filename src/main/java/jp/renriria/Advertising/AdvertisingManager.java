/*
 * Holds the ad state that the other ad classes share and forwards activity lifecycle events to
 * Flurry and MoPub. doOnCreate must run first. It stores adLayout, which SceneManager.setScene and
 * SplashAdManager.showOptionalAdRank both read, and it clears mopubReady until doOnCreateMopub
 * sets it. doOnStart opens the Flurry session before MoPub.onStart, and doOnStop closes it after
 * MoPub.onStop, in mirrored order. The exit dialog is also shown from here.
 */
package jp.renriria.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.mopub.common.MoPub;

import java.util.Locale;

import jp.renriria.stickmankick.R;

// 広告の準備とライフサイクル
public class AdvertisingManager {
    private static final String TAG = "AdvertisingManager";
    // 広告を重ねるレイヤー(ゲームの上)
    static FrameLayout adLayout;
    // MoPubの初期化が済んだか
    static boolean mopubReady = false;

    public static void doOnCreate(Activity activity, FrameLayout layout) {
        Log.d(TAG, "doOnCreate");
        adLayout = layout;
        // The fields are static and outlive an activity, so each create resets the flag; until
        // doOnCreateMopub runs, optional ads close at once.
        mopubReady = false;
        new FlurryAgent.Builder().build(activity, activity.getResources().getString(R.string.FLURRY_KEY));
    }

    // MoPubの初期化完了後に呼ばれる
    public static void doOnCreateMopub() {
        Log.d(TAG, "doOnCreateMopub");
        mopubReady = true;
    }

    public static void doOnStart(Activity activity) {
        FlurryAgent.onStartSession(activity);
        MoPub.onStart(activity);
    }

    public static void doOnStop(Activity activity) {
        MoPub.onStop(activity);
        FlurryAgent.onEndSession(activity);
    }

    public static void doOnResume(Activity activity) {
        MoPub.onResume(activity);
    }

    public static void doOnPause(Activity activity) {
        MoPub.onPause(activity);
    }

    // 終了ダイアログ: はいでゲームを終了
    public static void showExitDialog(final Activity activity) {
        Log.d(TAG, "showExitDialog");
        // Locale.JAPAN is ja_JP and equals compares the whole locale, so plain ja or ja with
        // another country gets English.
        boolean japanese = Locale.getDefault().equals(Locale.JAPAN);
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle(japanese ? "終了" : "Exit");
        adb.setMessage(japanese ? "ゲームを終了しますか？" : "Do you want to quit the game?");
        adb.setPositiveButton(japanese ? "はい" : "YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // A null listener means NO only dismisses the dialog.
        adb.setNegativeButton(japanese ? "いいえ" : "NO", null);
        adb.create().show();
    }
}
