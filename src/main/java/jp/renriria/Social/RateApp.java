/*
 * Asks the player for a review in a yes/no dialog, in Japanese only for the ja_JP locale. Yes
 * opens the app's Play Store page through ShareUtils.launchUrl, and no only closes the dialog.
 */
package jp.renriria.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Locale;

// レビューのお願い: はいでストアのページを開く
public class RateApp {
    private static final String TAG = "RateApp";

    public static void showRateDialog(final Activity activity) {
        Log.d(TAG, "showRateDialog");
        boolean japanese = Locale.getDefault().equals(Locale.JAPAN);
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle(japanese ? "レビュー" : "Rate this game");
        adb.setMessage(japanese ? "このゲームのレビューを書いていただけますか？" : "Would you write a review of this game?");
        adb.setPositiveButton(japanese ? "はい" : "YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Built from the running package name, so com.example.stickmankick gives the page
                // details?id=com.example.stickmankick.
                ShareUtils.launchUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            }
        });
        adb.setNegativeButton(japanese ? "いいえ" : "NO", null);
        adb.create().show();
    }
}
