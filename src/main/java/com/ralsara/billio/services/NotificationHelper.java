/*
 * Builds the notification that keeps the upload service in the foreground and calls
 * startForeground with it. On API 26 and up it takes a channel-based path; below that it uses a
 * compat builder. Both paths share the title and text, the small icon, a tap action that opens
 * MainActivity and the same notificationId.
 */
package com.ralsara.billio.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralsara.billio.R;
import com.ralsara.billio.activity.MainActivity;

import java.util.Random;

public class NotificationHelper {
    /**
     * Drawn once per process, when the class loads, in the range 0..99999. Each startForeground
     * call reuses it, so a repeated start replaces the same notification.
     */
    public static final int notificationId = randomId();


    /**
     * Each call draws a fresh random request code, so each PendingIntent it creates rarely matches
     * an earlier one. Flags 0 means a matching PendingIntent, if one exists, is returned as it is.
     */
    private static PendingIntent createMainIntent(Service serv) {
        Intent notificationIntent = new Intent(serv, MainActivity.class);
        return PendingIntent.getActivity(
                serv,
                randomId(),
                notificationIntent,
                0
        );
    }

    /**
     * Returns a value from 0 to 99999 inclusive, using a new Random for each call.
     */
    private static int randomId() {
        Random random = new Random();
        return random.nextInt(100000);
    }

    public static boolean isPreAndroidO() {
        Log.d("SA_MyService", "isPreAndroidO");
        // N_MR1 is API 25, the last level before notification channels, so this is true for 25 and
        // below.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static class LegacyNotifier {
        public static void showLegacyNotification(Service serv) {
            PendingIntent pendingIntent = createMainIntent(serv);

            Notification notification = new NotificationCompat.Builder(serv)
                    .setContentTitle(getContentTitle(serv))
                    .setContentText(getContentText(serv))
                    .setSmallIcon(R.drawable.ic_stat_billio1)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .build();

            serv.startForeground(notificationId, notification);
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    public static class OreoNotifier {
        /**
         * The same in every process, so each start finds the channel registered before.
         */
        public static final String channelId = "MyForeGroundService";

        public static void showNotification(Service serv) {
            // The channel is registered before the notification is built, because on API 26 and up
            // a notification must name an existing channel.
            String channelId = createNotificationChannel2(serv);
            Notification notification = buildNotification(serv, channelId);

            serv.startForeground(notificationId, notification);
        }

        private static Notification buildNotification(Service serv, String channelId) {
            PendingIntent pendingIntent = createMainIntent(serv);

            return new Notification.Builder(serv, channelId)
                    .setContentTitle(getContentTitle(serv))
                    .setContentText(getContentText(serv))
                    .setSmallIcon(R.drawable.ic_stat_billio1)
                    .setContentIntent(pendingIntent)
                    .setStyle(new Notification.BigTextStyle())
                    .build();
        }

        private static String createNotificationChannel2(Service serv) {
            NotificationManager notificationManager = (NotificationManager) serv.getSystemService(Context.NOTIFICATION_SERVICE);
            // Registering the same id on every start updates the existing channel rather than
            // adding a second one.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Playback channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);

            return channelId;
        }

    }

    /**
     * Title and text are fixed strings shared by both notifier paths.
     */
    private static String getContentTitle(Service serv) {
        return "Enviando sus facturas pendientes";
    }

    private static String getContentText(Service serv) {
        return "Por favor aguarde";
    }
}
