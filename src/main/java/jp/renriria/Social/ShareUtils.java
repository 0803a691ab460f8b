/*
 * Starts outside activities for sharing: a view intent for any URL, the tweet page with the
 * message as its query text, or a send intent to the Twitter app carrying text and an image file.
 */
package jp.renriria.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

// ページを開く・ツイッターで共有
public class ShareUtils {
    private static final String TAG = "ShareUtils";

    public static void launchUrl(Activity activity, String url) {
        Log.d(TAG, "launchUrl:" + url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ツイート画面を開く(ツイッターアプリもこのURLを受ける)
    public static void launchTwitterWithMessage(Activity activity, String message) {
        // Uri.encode escapes spaces and ampersands, so "Kick & win!" becomes
        // text=Kick%20%26%20win!.
        launchUrl(activity, "https://twitter.com/intent/tweet?text=" + Uri.encode(message));
    }

    // 文章と画像をツイッターアプリに送る
    public static void launchTwitterWithImage(Activity activity, String message, String path) {
        Log.d(TAG, "launchTwitterWithImage:" + message + ":" + path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Pinned to this one package, so without that app installed startActivity throws
        // ActivityNotFoundException.
        intent.setPackage("com.twitter.android");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(intent);
    }
}
