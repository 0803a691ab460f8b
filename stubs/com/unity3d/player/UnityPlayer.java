// Stand-in for Unity's player, the game engine, which is not here: a plain view that logs what the activity hands it.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    /** The activity that runs the player, as the game's scripts find it. */
    public static Activity currentActivity;
    /** No settings: the activity takes its defaults. */
    private final Bundle settings = new Bundle();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public Bundle getSettings() {
        return settings;
    }

    public View getView() {
        return this;
    }

    /**
     * Here pause, resume and quit only log, while Unity's player pauses, resumes and shuts down
     * the engine.
     */
    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent:" + event);
        // Always true here, whatever the event.
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged:" + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged:" + hasFocus);
    }
}
