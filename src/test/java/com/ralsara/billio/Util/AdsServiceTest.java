/*
 * Checks the ad rotation from start to finish. AppHost logs in, which syncs three ads, and the
 * main screen then asks for AdsService. The test runs that service's onHandleIntent on a thread of
 * its own and checks each step of the rotation in three places: AppContext.currentAdUrl, the
 * colour of the image in ac_main_ad, and the URLs sent in "adsMessage" local broadcasts. After one
 * full cycle it replaces the ads in place and checks that an ad without a duration does not stop
 * the rotation.
 */
package com.ralsara.billio.Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.entity.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** AdsService, started by the main screen, rotates the synced ads; each one shows in ac_main_ad and is AppContext.currentAdUrl. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsServiceTest {

    /** The centre pixel of the image the view shows (the newest layer while Glide cross-fades), or 0. */
    private static int shownColour(ImageView view) {
        Drawable d = view.getDrawable();
        // During a Glide cross-fade the view holds a LayerDrawable, and its last layer is the
        // incoming image, so the colour read is the ad fading in, not the one leaving.
        if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        // Anything that is not a Glide bitmap, such as an empty view, gives 0.
        if (!(d instanceof GlideBitmapDrawable)) return 0;
        Bitmap b = ((GlideBitmapDrawable) d).getBitmap();
        // Samples the centre, for example (100, 50) on a 200x100 bitmap, while the served image is
        // read at (0, 0), so the two only agree for flat single-colour images.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static boolean near(int a, int b) {
        // Sums the per-channel red, green and blue differences and ignores alpha: (200,100,50)
        // against (210,95,52) gives 10+5+2=17, which is under 24, so they count as near.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    @Test
    public void rotatesTheSyncedAdsOnTheMainScreen() {
        MainActivity main = AppHost.startLoggedIn();
        AppContext app = AppContext.getInstance();
        // app.ads is also used by app code, so it is copied out on the main thread.
        List<String> urls = AppHost.onMain(() -> {
            List<String> list = new ArrayList<>();
            for (Ads ad : app.ads) list.add(ad.getImageUrl());
            return list;
        });
        assertEquals(3, urls.size());
        List<String> broadcast = Collections.synchronizedList(new ArrayList<>());
        // Registered before the service runs so no broadcast is missed. The receiver fills a
        // synchronized list that the test thread reads.
        AppHost.onMain(() -> LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("urlAds"));
            }
        }, new IntentFilter("adsMessage")));

        // The host starts the AdsService the main screen asked for; it rotates for as long as the app runs.
        Intent started = AppHost.waitFor("a service to be started", () -> shadowOf(app).getNextStartedService());
        assertEquals(AdsService.class.getName(), started.getComponent().getClassName());
        // Only create() is called, so the controller does not run onHandleIntent on the main
        // thread.
        AdsService service = AppHost.onMain(() -> Robolectric.buildIntentService(AdsService.class, started).create().get());
        // onHandleIntent is called directly rather than through AppHost.runNextService, because
        // the rotation never returns and runNextService joins the worker and then destroys the
        // service.
        Thread worker = new Thread(() -> service.onHandleIntent(started), "IntentService[AdsService]");
        // A daemon thread, so the endless rotation does not keep the JVM alive after the test.
        worker.setDaemon(true);
        worker.start();

        ImageView ad = main.findViewById(R.id.ac_main_ad);
        List<String> expected = new ArrayList<>(urls);
        // With ads [a,b,c], the expected sequence is [a,b,c,a], so passing proves that the
        // rotation wraps back to the first ad.
        expected.add(urls.get(0));
        for (String url : expected) {
            byte[] served = AppHost.backend.image(url);
            // The expected colour comes from the bytes the backend serves for that URL.
            int colour = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0);
            // The waits run in order, so each one needs the previous ad to have been shown first.
            AppHost.waitUntil("the ad " + url, () -> url.equals(app.currentAdUrl) && near(colour, shownColour(ad)));
        }
        assertEquals(expected, new ArrayList<>(broadcast));

        // A sync replaces the ads meanwhile; one without a duration is shown, then the next one.
        int swapped = AppHost.onMain(() -> {
            Ads untimed = new Ads();
            untimed.setImageUrl(urls.get(2));
            Ads timed = new Ads();
            timed.setImageUrl(urls.get(1));
            timed.setSeconds(1);
            app.ads.clear();
            app.ads.add(untimed);
            app.ads.add(timed);
            return broadcast.size();
        });
        AppHost.waitUntil("the ad after the one without a duration", () -> {
            List<String> all = new ArrayList<>(broadcast);
            // Searches only the broadcasts after the swap for urls[2] followed directly by
            // urls[1]. For example, with swapped 4 and broadcasts [a,b,c,a,b,c,b], the tail
            // [b,c,b] contains [c,b], so the wait ends.
            return Collections.indexOfSubList(all.subList(swapped, all.size()), Arrays.asList(urls.get(2), urls.get(1))) >= 0;
        });
    }
}
