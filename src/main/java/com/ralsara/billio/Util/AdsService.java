package com.ralsara.billio.Util;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsara.billio.AppContext;
import com.ralsara.billio.entity.Ads;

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
   * 5 s while the list is null or empty. Any exception, interruption included, is swallowed and
   * the cycle restarts.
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
          if ((AppContext.getInstance().ads != null) && (!AppContext.getInstance().ads.isEmpty()))
          {
            for (Ads ad : AppContext.getInstance().ads)
            {
              AppContext.getInstance().currentAdUrl = ad.getImageUrl();
              this.adsIntent.putExtra("urlAds", ad.getImageUrl());
              LocalBroadcastManager.getInstance(this).sendBroadcast(this.adsIntent);
              // Three seconds gives 3000 ms. A null getSeconds throws, and the cycle starts over
              // from the first ad.
              Thread.sleep(ad.getSeconds().intValue() * 1000);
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
