/*
 * Shows a MoPub ad over the game at the game's aspect ratio, with a close button that removes the
 * ad and then calls the listener. Before MoPub is ready, it calls the listener at once and shows
 * nothing, so the caller gets onClose either way.
 */
package jp.renriria.Advertising;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;

import java.util.Locale;

import jp.renriria.stickmankick.R;

// ゲームの上に出す広告
public class SplashAdManager {
    private static final String TAG = "SplashAdManager";

    public interface SplashAdListener {
        void onClose();
    }

    // ゲームの基準サイズを画面に合わせた広告を閉じるボタン付きで出す
    public static void showOptionalAdRank(Activity activity, final SplashAdListener listener) {
        if (!AdvertisingManager.mopubReady) {
            Log.d(TAG, "showOptionalAdRank: MoPub not ready");
            listener.onClose();
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The largest scale that fits the game on screen, which needs setWindowSize to have run
        // first. A 320x480 game on 1080x1920 gives min(3.375, 4.0) = 3.375, so the ad is
        // 1080x1620.
        float scale = Math.min((float) metrics.widthPixels / SceneManager.windowWidth, (float) metrics.heightPixels / SceneManager.windowHeight);

        final MoPubView ad = new MoPubView(activity);
        ad.setAdUnitId(activity.getResources().getString(R.string.MOPUB_OPTIONAL));
        ad.loadAd();
        ad.setLayoutParams(new FrameLayout.LayoutParams((int) (SceneManager.windowWidth * scale), (int) (SceneManager.windowHeight * scale), Gravity.CENTER));

        Button close = new Button(activity);
        close.setText(Locale.getDefault().equals(Locale.JAPAN) ? "閉じる" : "Close");
        close.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertisingManager.adLayout.removeView(ad);
                listener.onClose();
            }
        });
        // The button sits inside the ad view, so removing the ad removes the button too.
        ad.addView(close);
        AdvertisingManager.adLayout.addView(ad);
        Log.d(TAG, "showOptionalAdRank");
    }
}
