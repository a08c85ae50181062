// Stand-in for the Unity engine's UnityPlayer, which hosts this code on a device and is not
// rebuilt here: it keeps the live Unity activity and reports each message sent to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs the call; nothing reaches a game.
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(\"" + message + "\")");
    }
}
