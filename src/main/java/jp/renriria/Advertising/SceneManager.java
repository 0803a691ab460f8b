/*
 * Keeps the game's reference size, which SplashAdManager reads to scale its ad, and the current
 * scene id. A change of scene reloads every MoPubView in AdvertisingManager.adLayout, so
 * doOnCreate must have set that layout first.
 */
package jp.renriria.Advertising;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.mopub.mobileads.MoPubView;

// ゲームの画面サイズとシーン
public class SceneManager {
    private static final String TAG = "SceneManager";
    static int windowWidth;
    static int windowHeight;
    /**
     * Starts at -1, so the first setScene reloads unless it passes -1 itself.
     */
    private static int scene = -1;

    // ゲームの基準サイズ
    public static void setWindowSize(Activity activity, int width, int height) {
        Log.d(TAG, "setWindowSize:" + width + "x" + height);
        windowWidth = width;
        windowHeight = height;
    }

    // シーンが変わったらバナー広告を更新
    public static void setScene(Activity activity, int sceneId) {
        Log.d(TAG, "setScene:" + sceneId);
        // Repeating the current id reloads nothing.
        if (sceneId == scene) {
            return;
        }
        scene = sceneId;
        for (int i = 0; i < AdvertisingManager.adLayout.getChildCount(); i++) {
            View child = AdvertisingManager.adLayout.getChildAt(i);
            if (child instanceof MoPubView) {
                ((MoPubView) child).loadAd();
            }
        }
    }
}
