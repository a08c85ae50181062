/*
 * Launches the app's launcher activity under Robolectric, prints what GetCountry and GetPushToken
 * return for it, and then replays each line of the file named by the messages system property as
 * one data message to MyFirebaseMessagingService. For each message it prints the notification
 * posted under id 1, or that there was none, followed by every line logged under the Unity tag.
 * The service is created once and kept for all lines, while the notifications and logs are cleared
 * before each one. The messages property must name a readable file, and the qualifiers property is
 * optional.
 */
package com.lanrotor.hdnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

// The start: plays the hosts' part (Android, the game's scripts, the push service); see README.
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Qualifiers are applied before the application and activity are fetched, so that the
        // locale GetCountry reads and any resources follow them.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is resolved from the launch intent's component rather than named
        // here, and setup() runs it through create, start and resume, so a UnityPlayerActivity
        // subclass has set UnityPlayer.currentActivity by the next line.
        Activity game = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launched " + game.getClass().getName() + ", Unity's current activity: " + (UnityPlayer.currentActivity == game));
        System.out.println("GetCountry: \"" + hdnative.GetCountry(game) + "\"\nGetPushToken: \"" + hdnative.GetPushToken(game) + "\"");

        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            Intent message = new Intent();
            // Each line has the form key=value&key=value. The split limit of 2 keeps any later '='
            // in the value, and a key with no '=' gets an empty value, so "title=a=b&sound" gives
            // title "a=b" and sound "".
            for (String pair : line.split("&")) {
                String[] keyValue = pair.split("=", 2);
                message.putExtra(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
            // Clearing first means that getNotification(1) and the Unity log show only what this
            // line caused, not what an earlier line left behind.
            notifications.cancelAll();
            ShadowLog.clear();
            service.withIntent(message).startCommand(0, 1);
            // Id 1 is the id the tests also read, and null here means the message posted nothing.
            Notification notification = shadowOf(notifications).getNotification(1);
            System.out.println("message " + line + (notification == null ? "\n  no notification" : "\n  notification 1: title \""
                    + notification.extras.getString(Notification.EXTRA_TITLE) + "\", text \"" + notification.extras.getString(Notification.EXTRA_TEXT)
                    + "\", small icon " + (notification.getSmallIcon() != null) + ", large icon " + (notification.getLargeIcon() != null)
                    + ", sound " + notification.sound + ", vibrate " + Arrays.toString(notification.vibrate)
                    + ", tap opens " + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName()));
            for (ShadowLog.LogItem call : ShadowLog.getLogsForTag("Unity")) {
                System.out.println("  Unity: " + call.msg);
            }
        }
    }
}
