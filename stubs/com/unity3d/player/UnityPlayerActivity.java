/*
 * Stand-in for Unity's UnityPlayerActivity, the game's activity: it only makes itself
 * UnityPlayer.currentActivity, as the engine does before any script runs.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
