// Stand-in for Unity's UnityPlayerActivity: an Activity that makes itself Unity's current
// activity when created. The engine itself is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets this; Unity's also creates the player.
        UnityPlayer.currentActivity = this;
    }
}
