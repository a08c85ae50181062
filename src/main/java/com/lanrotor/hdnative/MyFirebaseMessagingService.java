/*
 * Receives push data messages and turns each one into a system notification that opens the app
 * named in the message. onMessageReceived stores the sound and vibrate flags in fields, then
 * passes the title, alert text, package name and callback names to showNotification. That method
 * builds the notification with icons taken from the named package, adds sound or vibration only
 * during daytime hours, and posts it. Last, it calls a Unity object by name if callback names were
 * given.
 */
package com.lanrotor.hdnative;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String title;
    String message;

    boolean sound = false;
    boolean vibrate = false;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Flags arrive as numeric strings: "0" turns the feature off and any other integer, such
        // as "2", turns it on. A non-numeric value makes parseInt throw NumberFormatException. If
        // a message lacks the key, the field keeps the value an earlier message set on this
        // service instance, or false.
        if(remoteMessage.getData().containsKey("sound"))
        {
            sound = Integer.parseInt(remoteMessage.getData().get("sound")) != 0;
        }

        if(remoteMessage.getData().containsKey("vibrate"))
        {
            vibrate = Integer.parseInt(remoteMessage.getData().get("vibrate")) != 0;
        }

        // Data keys map to parameters: "alert" becomes the body text, and "cbclass" and "cbmethod"
        // name the Unity callback. A key that is absent arrives as null.
        showNotification(remoteMessage.getData().get("title")
        , remoteMessage.getData().get("alert")
        , remoteMessage.getData().get("packageName")
        , remoteMessage.getData().get("cbclass")
        , remoteMessage.getData().get("cbmethod"));
    }


    private void showNotification(String title, String message, String packageName, final String cbClass, final String cbMethod) {
        // Without a package name, or without a launch intent for that package, there is nothing to
        // open, so no notification is shown and no callback is sent.
        if(packageName == null || packageName.isEmpty())
            return;

        PackageManager pm = this.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if(intent == null)
            return;

        // NEW_TASK is needed because a service, not an activity, starts this intent. CLEAR_TOP
        // with SINGLE_TOP reuses a running instance of the launched activity instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String CHANNEL_ID = "channel-01";
        String channel_name = "Stealer";
        Notification.Builder notificationBuilder = null;

        // From Android O a notification needs a channel, so the high-importance channel is
        // registered before the builder is used. Older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channel_name, NotificationManager.IMPORTANCE_HIGH);

            notificationBuilder = new Notification.Builder(this, CHANNEL_ID);

            notificationChannel.enableLights(true);

            notificationChannel.setLightColor(Color.RED);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        else{
            notificationBuilder = new Notification.Builder(this);
        }

        // Icons come from the named package's own resources, looked up by the names pushicon and
        // app_icon. If that package is not found, the exception is logged and the notification is
        // built without these icons.
        try {
            Resources res = this.getPackageManager().getResourcesForApplication(packageName);
            int resourceId = res.getIdentifier("pushicon", "drawable", packageName);

            Log.d("HoneydewGames", "honeydewgames resourceId : " + resourceId);

            BitmapDrawable iconDrawable = (BitmapDrawable)res.getDrawable(resourceId);

            if(iconDrawable != null)
            {
                Log.d("HoneydewGames", "resource LoadSuccess");
            }
            else{
                Log.d("HoneydewGames", "honeydewgames resource Load Failed");
            }

            int largeResourceId = res.getIdentifier("app_icon", "drawable", packageName);

            BitmapDrawable largeIconDrawable = (BitmapDrawable)res.getDrawable(largeResourceId);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                notificationBuilder.setSmallIcon(Icon.createWithBitmap(iconDrawable.getBitmap()));
                notificationBuilder.setLargeIcon(largeIconDrawable.getBitmap());
                notificationBuilder.setColor(Color.GREEN);
            }
            else {
                notificationBuilder.setSmallIcon(resourceId);
                notificationBuilder.setLargeIcon(largeIconDrawable.getBitmap());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("HoneydewGames", "honeydewgames NameNotFoundException : " + e);
            e.printStackTrace();
        }

        notificationBuilder.setContentText(message);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        Calendar calendar = Calendar.getInstance(); //현재 시간 불러오기

        // Sound and vibration only between 9:00 and 22:59
        if(calendar.get(Calendar.HOUR_OF_DAY) >= 9 && calendar.get(Calendar.HOUR_OF_DAY) <= 22)
        {
            // At 22:30 the hour is 22 and this block runs. At 23:05 or 8:59 the block is skipped,
            // so the notification is silent whatever the flags say.
            if(sound && vibrate)
            {
                // Pattern entries alternate off and on durations in milliseconds: no delay, then
                // one 1000 ms vibration.
                long[] vibrators = {0, 1000};

                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setVibrate(vibrators);
            }
            else if(sound){
                notificationBuilder.setSound(defaultSoundUri);
            }
            else if(vibrate){
                long[] vibrators = {0, 1000};
                notificationBuilder.setVibrate(vibrators);
            }
        }

        // The fixed id of 1 makes each new notification replace any still shown from an earlier
        // message.
        notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());


        // The callback needs both names non-empty and a live Unity activity. It is posted to that
        // activity's UI thread with an empty string as the message argument.
        if(cbClass != null && cbMethod != null && !cbClass.isEmpty() && !cbMethod.isEmpty())
        {
            try {
                if(UnityPlayer.currentActivity != null) {
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UnityPlayer.UnitySendMessage(cbClass, cbMethod, "");
                        }
                    });
                }
            }
            catch (Exception e){
                System.out.println(e.getMessage());
            }

        }

    }

}
