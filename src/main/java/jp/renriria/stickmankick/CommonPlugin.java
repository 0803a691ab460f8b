/*
 * Gives Unity scripts a Java object whose methods pass their arguments to the app's helpers for
 * web pages, the rating dialog, Twitter sharing, Flurry and Tenjin events, Google Play
 * leaderboards and ad scenes. The constructor stores Unity's current activity in a static field
 * that most methods pass on, including the two static permission methods. An instance must
 * therefore be built before any of them is called. The storage permission check returns a code of
 * 0, 1 or 2, and both the Twitter image share and the permission request branch on that code.
 */
package jp.renriria.stickmankick;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import jp.renriria.Advertising.Providers.FlurryHelper;
import jp.renriria.Advertising.SceneManager;
import jp.renriria.Advertising.SplashAdManager;
import jp.renriria.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.renriria.Social.RateApp;
import jp.renriria.Social.ShareUtils;

// ###ADVERTISING SETTING### 広告に関する記載
// ###OTHER SETTING### その他必須項目

// 基本
public class CommonPlugin {

    private static final String TAG = "CommonPlugin";
    /**
     * Static so the static permission methods can reach it. It holds UnityPlayer.currentActivity
     * as it was when the latest instance was constructed, so building another instance replaces it
     * for all callers.
     */
    private static Activity activity;

    public CommonPlugin() {
        Log.d(TAG, "CommonPlugin");
        activity = UnityPlayer.currentActivity;
    }

    //UnityのボタンなどのほうからJavaのメソッドを実行

    //指定のページを開く
    public void showCommonWebJPN() {
        String webURL = "";
        Log.d(TAG, "launchUrl:" + webURL);
        ShareUtils.launchUrl(activity, webURL);
    }

    //指定のページを開く(US)
    public void showCommonWebUSA() {
        String webURL = "";
        Log.d(TAG, "launchUrl:" + webURL);
        ShareUtils.launchUrl(activity, webURL);
    }

    //  ###OTHER SETTING### レーティングポップアップ出す
    public void showReviewPopup() {
        Log.d(TAG, "showReviewPopup");
        RateApp.showRateDialog(activity);

    }

    //  ###ADVERTISING SETTING### flurry レポートする
    public void reportToFlurry(String message) {
        Log.d(TAG, "reportToFlurry:" + message);

        FlurryHelper.reportFlurryWithEvent(message);

    }

    //  ###OTHER SETTING### ツイッターを起動
    public void launchTwitterWithMessage(String msg) {
        Log.d(TAG, "launchTwitterWithMessage:" + msg);
        ShareUtils.launchTwitterWithMessage(activity, msg);
    }

    //  ###OTHER SETTING### ツイッター起動（画像）
    public void launchTwitterWithImage(String msg, String path) {
        Log.d(TAG, "launchTwitterWithMessage:" + msg + " paht " + path);


        // Branches on the check code. 0 (not granted, no rationale to show) falls back to a
        // text-only tweet. 1 (a rationale should be shown) asks for the permission and shares
        // nothing this time. 2 (granted) shares the image at path.
        if (permissionCheckExternalStorage() == 0) {
            launchTwitterWithMessage(msg);
        } else if (permissionCheckExternalStorage() == 1) {
            //             ###OTHER SETTING### 権限!!
            requestPermissionExternalStorage();
        } else {
            ShareUtils.launchTwitterWithImage(activity, msg, path);
        }
    }

    //  ###ADVERTISING SETTING### リワードビデオがみれるかチェック
    public void canShowRewardVideo() {


    }

    //  ###OTHER SETTING### appストアへ強制リダイレクト
    public void ShowAppStoreInApp() {

        String goURL = "https://play.google.com/store/apps/details?id=com.example.stickmankick";
        Log.d(TAG, "launchUrl:" + goURL);
        ShareUtils.launchUrl(activity, goURL);
    }

    //  ###OTHER SETTING### TenjinのSDK呼び出し リテンション 引数で何日目か入ってくる
    public void reportRetentionCount(int _day) {
        // The Tenjin instance is looked up with the key from the string resources on every call.
        // An event is sent only for days 1 to 7, 14 and 30: _day 14 sends "Retention_14d", while 8
        // or 0 reach default and send nothing.
        TenjinSDK tj = TenjinSDK.getInstance(activity, activity.getResources().getString(R.string.Tenjin_Key));

        switch (_day) {
            case 1:
                tj.eventWithName("Retention_1d");
                break;
            case 2:
                tj.eventWithName("Retention_2d");
                break;
            case 3:
                tj.eventWithName("Retention_3d");
                break;
            case 4:
                tj.eventWithName("Retention_4d");
                break;
            case 5:
                tj.eventWithName("Retention_5d");
                break;
            case 6:
                tj.eventWithName("Retention_6d");
                break;
            case 7:
                tj.eventWithName("Retention_7d");
                break;
            case 14:
                tj.eventWithName("Retention_14d");
                break;
            case 30:
                tj.eventWithName("Retention_30d");
                break;
            default:
                break;
        }
    }

    //  ###OTHER SETTING### TenjinのSDK呼び出し 引数で何回目のプレイか
    public void reportSessionPlayCount(int _count) {
        // Only counts 1 to 5, 10 and 20 send an event named "Ending_" plus the count. For example,
        // 10 sends "Ending_10", and 6 sends nothing.
        TenjinSDK tj = TenjinSDK.getInstance(activity, activity.getResources().getString(R.string.Tenjin_Key));

        switch (_count) {
            case 1:
                tj.eventWithName("Ending_1");
                break;
            case 2:
                tj.eventWithName("Ending_2");
                break;
            case 3:
                tj.eventWithName("Ending_3");
                break;
            case 4:
                tj.eventWithName("Ending_4");
                break;
            case 5:
                tj.eventWithName("Ending_5");
                break;
            case 10:
                tj.eventWithName("Ending_10");
                break;
            case 20:
                tj.eventWithName("Ending_20");
                break;
            default:
                break;
        }
    }


    //  ###ADVERTISING SETTING### リーダーボード表示
    public void showLeaderBoard(int comingid) {
        // comingid is only logged; the world leaderboard is shown whatever its value.
        Log.d(TAG, "showLeaderBoard:" + comingid);
        GooglePlayServicesManager.showWorldLeaderboard(activity);
    }

    //  ###ADVERTISING SETTING### 一般的なスコアのレポート リーダーボードやチャレンジ等
    public void reportScore(String comingID, int scoreNum) {
        Log.d(TAG, "reportScore:" + comingID + ":" + scoreNum);
        // comingID must be a decimal integer string such as "3", because Integer.parseInt throws
        // NumberFormatException otherwise. The score is passed before the parsed id.
        GooglePlayServicesManager.pushAcomplishements(activity, scoreNum, Integer.parseInt(comingID));

    }

    //  ###ADVERTISING SETTING### アンドロイド用レポートカウント
    public void reportScore(int comingid, int count) {
        // Makes the same call as the String overload, with the id already numeric and without
        // logging; Unity picks the overload by argument types.
        GooglePlayServicesManager.pushAcomplishements(activity, count, comingid);
    }

    //  ###ADVERTISING SETTING### 広告更新
    public void updateAd(int sceneid) {
        Log.d(TAG, "updateAd:" + sceneid);
        SceneManager.setScene(activity, sceneid);
    }

    //  ###ADVERTISING SETTING### アドレックス表示
    public void showOptionalAdRank() {
        Log.d(TAG, "showOptionalAdRank");
        // The listener only logs when the ad closes, and nothing else waits on it.
        SplashAdManager.SplashAdListener sp = new SplashAdManager.SplashAdListener() {
            @Override
            public void onClose() {

                Log.d(TAG, "showOptionalAdRank ... onClose");
            }
        };
        SplashAdManager.showOptionalAdRank(activity, sp);
    }

    public void showOptionalAd(int adsdd) {
        Log.d(TAG, "showOptionalAd:" + adsdd);
    }

    //　###ADVERTISING SETTING### イグジットAD
    public void showExitAd() {

    }

    //　###ADVERTISING SETTING### ウォール広告表示
    public void showWallAd() {

    }

    //  ###OTHER SETTING### 権限に関するあれこれ
    public static int permissionCheckExternalStorage() {

        // Returns 1 when Android reports that a rationale should be shown, which follows an
        // earlier denial without "don't ask again". Otherwise it returns 2 if the permission is
        // granted and 0 for any other result, which covers both the never-asked and the
        // permanently denied states.
        int ret = 0;
        /*現Activityにパーミッション付与がされているか*/
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            /*パーミッションに許可がない*/
            Log.e("Permission: ", "User Has Denied Permission");
            ret = 1;
        } else {
            switch (PermissionChecker.checkCallingOrSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // default shares the denied branch, so any other PermissionChecker result, such as
                // a denial by app-op, also yields 0.
                default:
                case PermissionChecker.PERMISSION_DENIED:
                    Log.e("Permission: ", "User Has Denied Permission with Don't Ask Again");
                    ret = 0;
                    break;
                case PermissionChecker.PERMISSION_GRANTED:
                    Log.e("Permission: ", "User Has Allowed Permission");
                    ret = 2;
                    break;
            }
        }

        Log.d(TAG, "permissionCheckExternalStorage:" + ret);

        return ret;
    }

    //  ###OTHER SETTING### 権限リクエスト
    public static boolean requestPermissionExternalStorage() {
        // Returns false when nothing was requested and true when the system request was sent. The
        // user's answer arrives later through the activity's permission result callback, not in
        // this return value.
        boolean ret = true;
        Log.d(TAG, "requestPermissionExternalStorage: ... ");

        // A check result of 2 (already granted) skips the request. Codes 0 and 1 both send the
        // request, for write and read storage, with request code 999.
        if (permissionCheckExternalStorage() == 2) {
            ret = false;
            Log.d(TAG, "requestPermissionExternalStorage:許可 済");
        } else {
            /*パーミッションの取得要求*/
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
            ret = true;
            Log.d(TAG, "requestPermissionExternalStorage:問い合わせ");
        }
        return ret;
    }

    //  ###OTHER SETTING### privateである
    private static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 999;
}
