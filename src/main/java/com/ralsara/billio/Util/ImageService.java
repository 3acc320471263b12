/*
 * Service that shows a status notification when created and again for each intent. It then starts
 * a background thread that polls SyncHelper.countPendingPhotos once a second until the count is
 * zero. onHandleIntent returns as soon as that thread starts, so the IntentService may stop while
 * the polling thread keeps running.
 */
package com.ralsara.billio.Util;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.ralsara.billio.services.NotificationHelper;

public class ImageService
  extends IntentService
{
  private static final String tag = "ImageService";
  Intent syncIntent = new Intent("SyncMessage");
  
  public ImageService()
  {
    super(null);
  }
  
  @Override
  public void onDestroy()
  {
    Log.e("Servicion", "ON DESTROY");
    super.onDestroy();
  }
  
  @Override
  protected void onHandleIntent(Intent intent)
  {
    startSyncing();
  }
  
  public void startSyncing()
  {
    // isPreAndroidO picks the notification path: the legacy notifier before Android 8.0,
    // OreoNotifier otherwise.
    if (NotificationHelper.isPreAndroidO()) {
      NotificationHelper.LegacyNotifier.showLegacyNotification(this);
    } else {
      NotificationHelper.OreoNotifier.showNotification(this);
    }
    Thread syncThread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        SyncHelper.countPendingPhotos();
        while (SyncHelper.countPendingPhotos() > 0L) {
          try
          {
            Log.e("Servicion", "ENVIANDO");
            Thread.sleep(1000L);
          }
          catch (InterruptedException interruptedException) {}
        }
      }
    });
    syncThread.start();
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    if (NotificationHelper.isPreAndroidO()) {
      NotificationHelper.LegacyNotifier.showLegacyNotification(this);
    } else {
      NotificationHelper.OreoNotifier.showNotification(this);
    }
  }
}
