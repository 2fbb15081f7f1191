/*
 * Stand-in for Unity's UnityPlayer (the Unity engine is not served by any registry). It holds only
 * the activity that the engine hands the game's scripts, as the plug-in reads it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
