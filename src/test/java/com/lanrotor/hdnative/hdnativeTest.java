/*
 * Checks that the launcher intent opens hdnative as Unity's current activity, that GetCountry
 * returns the region part of the locale, and that GetPushToken returns a non-empty token that
 * stays the same between calls.
 */
package com.lanrotor.hdnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class hdnativeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsTheGameAsUnitysCurrentActivity() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(hdnative.class.getName(), launch.getComponent().getClassName());
        assertSame(Robolectric.buildActivity(hdnative.class, launch).setup().get(), UnityPlayer.currentActivity);
    }

    @Test
    public void countryIsTheLocalesRegion() {
        // "ko-rKR" sets language ko with region KR, while "ko" has no region, so the country comes
        // back empty.
        RuntimeEnvironment.setQualifiers("ko-rKR");
        assertEquals("KR", hdnative.GetCountry(context));
        RuntimeEnvironment.setQualifiers("ko");
        assertEquals("", hdnative.GetCountry(context));
    }

    @Test
    public void pushTokenIsThisInstallsOwn() {
        String token = hdnative.GetPushToken(context);
        assertFalse(token.isEmpty());
        // A second call must return the same token.
        assertEquals(token, hdnative.GetPushToken(context));
    }
}
