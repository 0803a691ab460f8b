/*
 * Hosts the Unity player full screen and forwards lifecycle, configuration, focus and input events
 * to it, adding crash reporting, analytics and ad handling around them. onCreate builds the
 * player, sets it as the content view, starts GameAnalytics and the ad manager, and begins MoPub
 * initialization. When that initialization finishes, its listener adds a bottom banner that the
 * static hideBanner can later hide or show. Start, stop, pause and resume also call the matching
 * AdvertisingManager hook, and the back key opens the exit dialog instead of finishing the
 * activity.
 */
package jp.renriria.stickmankick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.gameanalytics.sdk.GameAnalytics;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.unity3d.player.UnityPlayer;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.Locale;

import jp.renriria.Advertising.AdvertisingManager;
import jp.renriria.Advertising.SceneManager;

// ###ADVERTISING SETTING### 広告に関する記載
// ###OTHER SETTING### その他必須項目

public class UnityPlayerActivity extends Activity {
    private static final String TAG = "UnityPlayerActivity";
    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
    /**
     * Static so hideBanner can reach it without an instance. It stays null until MoPub
     * initialization has finished and showBanner has run.
     */
    private static MoPubView bannerAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mUnityPlayer = new UnityPlayer(this);
        // hide_status_bar defaults to true when the player settings lack it.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // ステータスバーを消すのに一応入れておくおまじない
        int newUiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        // These flags hide the status and navigation bars while the layout flags lay the content
        // out as if the bars were absent. With IMMERSIVE rather than IMMERSIVE_STICKY, a user
        // swipe that reveals the bars clears these flags.
        getWindow().getDecorView().setSystemUiVisibility(newUiOption);

        mUnityPlayer.getSettings().getInt("gles_mode", 1);

        setContentView(mUnityPlayer.getView());
        mUnityPlayer.requestFocus();

        setContentView(mUnityPlayer.getView());
        mUnityPlayer.requestFocus();

        GameAnalytics.configureBuild("android 1.0.0");
        // The build label is set before initialization, and the game and secret keys come from
        // string resources.
        GameAnalytics.initializeWithGameKey(UnityPlayerActivity.this, getResources().getString(R.string.GAME_ANALYTIC_GAME_KEY), getResources().getString(R.string.GAME_ANALYTIC_SECRET_KEY));
        // The decor view is cast to FrameLayout here as in showBanner, so the ad manager gets the
        // same container that the banner is later added to.
        AdvertisingManager.doOnCreate(this, (FrameLayout) getWindow().getDecorView());
        // Banner creation is deferred to the listener from initSdkListener, so no banner exists
        // until MoPub reports it is ready. The same MOPUB_BANNER resource serves both as the init
        // ad unit and as the banner's unit.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(getResources().getString(R.string.MOPUB_BANNER)).build(), initSdkListener());

        // ###ADVERTISING SETTING###
        SceneManager.setWindowSize(this, 320, 480);

        //ネットワークチェック
        if (isOnline()) {
            Log.d(TAG, "online");
            // LaunchCount in the "NewsPopUp" preferences is raised only while it is below 1. It
            // goes from 0 to 1 on the first online launch and stays at 1 afterwards, and offline
            // launches leave it unchanged.
            SharedPreferences pref = getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);

            int count = pref.getInt("LaunchCount", 0);
            if (count < 1) {
                SharedPreferences.Editor editor = pref.edit();
                if (editor != null) {
                    count++;
                    editor.putInt("LaunchCount", count);
                    editor.apply();
                }
            }
        }

    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        mUnityPlayer.quit();

        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();

        AdvertisingManager.doOnPause(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();

        AdvertisingManager.doOnResume(this);
    }




    @Override
    protected void onStart() {
        super.onStart();

        AdvertisingManager.doOnStart(this);


    }

    @Override
    protected void onStop() {
        // The ad hook runs before super.onStop, the reverse of onStart, where it runs after
        // super.onStart.
        AdvertisingManager.doOnStop(this);
        super.onStop();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
    }

    // Back button actions
    @Override
    public void onBackPressed() {
        // super is not called, so pressing back shows the exit dialog and does not finish the
        // activity here.
        Log.d(TAG, "onBackPressed");
        // ###ADVERTISING SETTING### 終了ダイアログ表示
        AdvertisingManager.showExitDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d(TAG, "onKeyDown");

        boolean consumed = false;
        //Backボタンを取得

        // ###ADVERTISING SETTING### 終了ダイアログ表示
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AdvertisingManager.showExitDialog(this);
            consumed = true;
        } else {
            consumed = mUnityPlayer.injectEvent(event);
        }
        return consumed;

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // All key-up events go to the player, including the back key's, whose key-down was kept
        // from Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events (repeated keys or a character string) are not delivered through
        // onKeyDown, so they go to the player here. Other key events take the normal dispatch path
        // into onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns the text between the first 「 and the next 」, so "Try「Kick」now" gives "Kick". The
     * title must contain 「, otherwise strsA has one element and strsA[1] throws
     * ArrayIndexOutOfBoundsException. Without a closing 」 the whole rest after 「 is returned.
     */
    private String getAppName(String title) {

        Log.d(TAG,"title:" + title);

        String[] strsA = title.split("「");
        String[] strsB = strsA[1].split("」");

        Log.d(TAG,"strsB[0]:" + strsB[0]);

        return strsB[0];
    }

    //パッケージがインストールされているかのチェック
    private boolean checkInstalled(String packegeName) {
        // Scans the package name of every installed application in turn; a null name always yields
        // false.
        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (packegeName != null && packegeName.equals(app.packageName)) {
                return true;
            }
        }
        return false;
    }


    //ネットワークが接続されているかチェック
    public boolean isOnline() {
        boolean ret = false;
        // Only an active mobile or Wi-Fi network counts. No active network, or another type such
        // as Ethernet, gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if(networkInfo != null)
        {
            int networkType = networkInfo.getType();

            if(networkType == ConnectivityManager.TYPE_MOBILE || networkType == ConnectivityManager.TYPE_WIFI)
            {
                Log.d("myTag","NetworkInfo:" + networkInfo.getTypeName());

                ret = true;
            }
        }
        return ret;
    }

    private void createRecomDialog(final String message, final String url) {

        // ###ADVERTISING SETTING###
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        // Locale.equals needs both language and country to match, so only ja_JP gets the Japanese
        // texts; Japanese without a region falls to English.
        if(Locale.getDefault().equals(Locale.JAPAN)) {
            adb.setTitle("お知らせ");
            adb.setMessage(message);

            // YES logs a Flurry event named "POPUP_TAP_YES:" plus the app name cut from message,
            // then opens url with ACTION_VIEW. getAppName runs only on tap, so a message without 「
            // fails then rather than when the dialog is built.
            adb.setPositiveButton("はい", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK ボタンクリック処理
                    FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(message));

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
            adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel ボタンクリック処理
                }
            });
        }else{

            adb.setTitle("Hot News!");
            adb.setMessage(message);

            // Same actions as the Japanese branch; only the title and button labels differ.
            adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK ボタンクリック処理
                    FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(message));

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
            adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel ボタンクリック処理
                }
            });
        }
        AlertDialog ad = adb.create();
        ad.show();


    }

    // ###OTHER SETTING### 以下広告に関する記載

    private SdkInitializationListener initSdkListener() {
        // The ad manager's MoPub setup runs first, then the banner is created.
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                AdvertisingManager.doOnCreateMopub();

                showBanner();
            }
        };
    }

    // バナー広告表示
    private void showBanner(){
        Log.v("MOPUBHe","show banner...");
        // Each call makes a new view and overwrites bannerAd, so hideBanner affects only the
        // latest banner.
        bannerAd = new MoPubView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.MOPUB_BANNER));
        bannerAd.loadAd();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerAd.setLayoutParams(params);
        // Gravity is set after setLayoutParams but on the same params object, so it still applies
        // once the view is added. The banner sits at the bottom edge, centred horizontally.
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

        bannerAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                Log.v("MOPUBHe", "Banner loaded ...");
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                Log.v("MOPUBHe", "Banner loaded failed ..." + moPubErrorCode);
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                Log.v(TAG, "Banner clicked ...");
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
                Log.v("MOPUBHe", "Banner explanded ...");
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
                Log.v("MOPUBHe", "Banner collapsed ...");
            }
        });


        // The banner goes into the decor view above the Unity view rather than into the content
        // layout, so it overlays the game.
        FrameLayout view = (FrameLayout) getWindow().getDecorView();
        view.addView(bannerAd);
    }

    public static void hideBanner(boolean isHide){

        // Does nothing until showBanner has run. GONE also removes the banner from layout, and
        // VISIBLE shows it again.
        if(bannerAd != null) {
            if (isHide) {
                bannerAd.setVisibility(View.GONE);
            } else {
                bannerAd.setVisibility(View.VISIBLE);

            }
        }
    }

}
