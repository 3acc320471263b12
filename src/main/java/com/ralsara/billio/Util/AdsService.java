package com.ralsara.billio.Util;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsara.billio.AppContext;
import com.ralsara.billio.entity.Ads;

import java.util.ArrayList;

public class AdsService
  extends IntentService
{
  Intent adsIntent = new Intent("adsMessage");
  
  public AdsService()
  {
    super(null);
  }
  
  /**
   * Never returns. It cycles through the ads forever, broadcasting each image URL, and polls every
   * 5 s while the list is null or empty. It goes through a copy of the list, so a sync may replace
   * the ads meanwhile. Any exception, interruption included, is swallowed and the cycle restarts.
   */
  @Override
  protected void onHandleIntent(Intent intent)
  {
    for (;;)
    {
      try
      {
        for (;;)
        {
          if (AppContext.getInstance().ads != null && !AppContext.getInstance().ads.isEmpty())
          {
            for (Ads ad : new ArrayList<>(AppContext.getInstance().ads))
            {
              AppContext.getInstance().currentAdUrl = ad.getImageUrl();
              this.adsIntent.putExtra("urlAds", ad.getImageUrl());
              LocalBroadcastManager.getInstance(this).sendBroadcast(this.adsIntent);
              // Three seconds gives 3000 ms. An ad without a positive duration is shown for 5 s.
              Thread.sleep(ad.getSeconds() != null && ad.getSeconds() > 0 ? ad.getSeconds() * 1000L : 5000L);
            }
            continue;
          }
          Thread.sleep(5000L);
        }
      }
      catch (Exception exception) {}
    }
  }
}
