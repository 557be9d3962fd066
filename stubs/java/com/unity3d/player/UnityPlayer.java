/*
 * Stand-in for Unity's player (the host program), not Unity itself: it holds the current activity
 * and, instead of handing a message to the game's C# scripts, logs it under the tag "Unity" so
 * that a run or a test can read what the Android side sent.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
