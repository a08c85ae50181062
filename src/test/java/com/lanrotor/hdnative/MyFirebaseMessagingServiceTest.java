/*
 * Feeds MyFirebaseMessagingService intents built from key and value pairs and checks the
 * notification it posts under id 1. The tests cover when a notification appears at all
 * (packageName must be this app's), how sound and vibration depend on flags and on the local hour,
 * and when a callback is passed to UnityPlayer.UnitySendMessage. JUnit makes a new instance for
 * each test, so each test gets a newly created service.
 */
package com.lanrotor.hdnative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final String app = RuntimeEnvironment.getApplication().getPackageName();
    private final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    private final ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class).create();

    /**
     * The arguments alternate key and value, so an odd count throws
     * ArrayIndexOutOfBoundsException. The method returns notification 1, or null if none is
     * posted.
     */
    private Notification deliver(String... data) {
        Intent intent = new Intent();
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        service.withIntent(intent).startCommand(0, 1);
        return shadowOf(notifications).getNotification(1);
    }

    // A default time zone in which it is now half past the given hour.
    private static void setLocalHour(int hour) {
        // Minutes since midnight UTC, in the range 0 to 1439.
        int now = (int) (System.currentTimeMillis() / 60000 % 1440);
        // The offset moves local time to hour:30. Adding 720, taking floorMod and subtracting 720
        // again keeps it within plus or minus 12 hours. For example, hour 9 at 10:00 UTC (now 600)
        // gives 540+30-600+720 = 690, which is unchanged by floorMod, and 690-720 = -30 minutes,
        // so local time is 09:30.
        TimeZone.setDefault(new SimpleTimeZone((Math.floorMod(hour * 60 + 30 - now + 720, 1440) - 720) * 60000, "test"));
    }

    @Test
    public void messageWithPackagePostsNotificationThatOpensTheGame() {
        Notification notification = deliver("title", "Title", "alert", "Text", "packageName", app);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getSmallIcon());
        assertNotNull(notification.getLargeIcon());
        assertEquals(hdnative.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // After cancelAll, a null result can only mean that the delivery posted nothing: neither a
        // message without packageName nor one naming another package posts anything.
        notifications.cancelAll();
        assertNull(deliver("title", "Title", "alert", "Text"));
        assertNull(deliver("packageName", "com.example.absent"));
    }

    @Test
    public void soundAndVibrationFollowFlagsInDaytimeOnly() {
        setLocalHour(9);
        Notification notification = deliver("packageName", app, "sound", "1", "vibrate", "1");
        assertNotNull(notification.sound);
        assertArrayEquals(new long[] {0, 1000}, notification.vibrate);
        // With no sound key the sound is still set at 09:30, while vibrate "0" turns vibration
        // off.
        notification = deliver("packageName", app, "vibrate", "0");
        assertNotNull(notification.sound);
        assertNull(notification.vibrate);
        setLocalHour(23);
        // At 23:30 there is no sound even though nothing asked to turn it off.
        notification = deliver("packageName", app);
        assertNull(notification.sound);
    }

    @Test
    public void callbackReachesUnityOnlyWhileItsActivityIsLive() {
        // With no live activity this callback must be dropped. The count of 1 below proves that
        // only the second one was logged.
        UnityPlayer.currentActivity = null;
        deliver("packageName", app, "cbclass", "Dropped", "cbmethod", "OnPush");
        Robolectric.buildActivity(hdnative.class).setup();
        deliver("packageName", app, "cbclass", "PushManager", "cbmethod", "OnPush");
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
        assertEquals("UnitySendMessage PushManager.OnPush(\"\")", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }
}
