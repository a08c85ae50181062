/*
 * Adds static helpers to the Unity player activity that return the locale's country code and the
 * Firebase push token.
 */
package com.lanrotor.hdnative;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

public class hdnative extends UnityPlayerActivity {

    /**
     * Returns the country of the configuration's locale, or an empty string if the locale has
     * none.
     */
    public static String GetCountry(Context context)
    {
        Configuration config = context.getResources().getConfiguration();
        Locale systemLocale = config.locale;

        Log.d("HoneydewGames", "honeydewgames : " + systemLocale.getCountry());

        return systemLocale.getCountry();
    }

    /**
     * Returns an empty string instead of null while no token has been issued.
     */
    public static String GetPushToken(Context context){
        return FirebaseInstanceId.getInstance().getToken() != null ? FirebaseInstanceId.getInstance().getToken() : "";
    }
}
