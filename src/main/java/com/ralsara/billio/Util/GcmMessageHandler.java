/*
 * Turns each incoming push message into a notification or a local broadcast, chosen by its
 * MessageType extra. onHandleIntent calls showNotification and then completeWakefulIntent.
 * showNotification swallows every exception, so completion is reached even for malformed messages.
 * Types 1 and 2 always notify, and type 2 also broadcasts pushMessageReceiver. Type 3 either
 * broadcasts pushChatReceiver to a visible chat screen or notifies, and any other type does
 * nothing. Every notification uses id 1, so each replaces the one before.
 */
package com.ralsara.billio.Util;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.GsonBuilder;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.entity.ExtraData;

import java.util.Random;

public class GcmMessageHandler
  extends IntentService
{
  public GcmMessageHandler()
  {
    super("GcmMessageHandler");
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
  }
  
  @Override
  protected void onHandleIntent(Intent intent)
  {
    GoogleCloudMessaging.getInstance(this);
    showNotification(getBaseContext(), intent);
    GcmBroadcastReceiver.completeWakefulIntent(intent);
  }
  
  private void showNotification(Context context, Intent intent)
  {
    try
    {
      Bundle extras = intent.getExtras();
      // A missing extras bundle or a null MessageType throws NullPointerException here or at the
      // equals calls, and the catch at the end silently drops the message.
      String message = extras.getString("Message");
      String messageType = extras.getString("MessageType");
      String extraData = extras.getString("ExtraData");
      String appName = getResources().getString(R.string.app_name);
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Android 8.0 and later require a channel. Creating one that already exists with this id
        // leaves the user's settings for it unchanged.
        notificationManager.createNotificationChannel(new NotificationChannel("channel-billio-01", "Channel Billio", NotificationManager.IMPORTANCE_HIGH));
      }
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-billio-01");
      builder.setSmallIcon(R.drawable.ic_stat_billio1);
      builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
      builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
      builder.setContentTitle(appName);
      builder.setContentText(message);
      builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
      builder.setAutoCancel(true);
      builder.setShowWhen(true);
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
      Intent loginIntent = new Intent(this, LoginActivity.class);
      // CLEAR_TOP together with SINGLE_TOP reuses a running LoginActivity and delivers the intent
      // through onNewIntent instead of stacking a new copy.
      loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      if (messageType.equals("2"))
      {
        loginIntent.putExtra("extraData", extraData);
        loginIntent.putExtra("message", message);
        Intent pushIntent = new Intent("pushMessageReceiver");
        pushIntent.putExtra("extraData", extraData);
        pushIntent.putExtra("message", message);
        // A random request code keeps this PendingIntent distinct from earlier ones, so
        // FLAG_UPDATE_CURRENT does not overwrite another notification's extras. Collisions are
        // still possible.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(), loginIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Sent through the application instance's LocalBroadcastManager, so it reaches only
        // receivers registered in this process.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(pushIntent);
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
      }
      else if (messageType.equals("1"))
      {
        // Malformed JSON throws here and is swallowed, so no notification is shown for it.
        ExtraData data = new GsonBuilder().serializeNulls().create().fromJson(extraData, ExtraData.class);
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(), loginIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
      }
      else if (messageType.equals("3"))
      {
        // Depends on AppContext's flag, which is set while ChatActivity is between resume and
        // stop. An open chat is refreshed by broadcast, and no notification is posted.
        if (AppContext.getInstance().isChatActivityVisible())
        {
          Intent chatIntent = new Intent("pushChatReceiver");
          LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(chatIntent);
        }
        else
        {
          // newChat set to TRUE is the only extra added to the launch intent for type 3.
          loginIntent.putExtra("newChat", "TRUE");
          builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(), loginIntent, PendingIntent.FLAG_UPDATE_CURRENT));
          ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
        }
      }
    }
    catch (Exception exception) {}
  }
}
