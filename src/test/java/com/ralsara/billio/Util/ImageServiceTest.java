package com.ralsara.billio.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.entity.ImagePhoto;
import com.ralsara.billio.services.NotificationHelper;
import com.selnovia.util.AppUtils;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.UUID;

/** ImageService shows the sending notification and keeps polling while photos are pending, then stops. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageServiceTest {

    @Test
    public void notifiesAndPollsUntilNoPhotoIsPending() throws InterruptedException {
        AppHost.start();
        // A pending photo, stored as the capture screen stores it.
        AppHost.onMain(() -> {
            ImagePhoto photo = new ImagePhoto();
            photo.setId(UUID.randomUUID().toString());
            photo.setDate(System.currentTimeMillis());
            photo.setImage(AppUtils.compressBitmap(Bitmap.createBitmap(140, 105, Bitmap.Config.ARGB_8888), 90));
            photo.setUploaded(0);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.insertOrUpdate(photo);
            realm.commitTransaction();
            realm.close();
        });

        // The manifest declares it but no screen starts it: started here as any caller would.
        Application app = RuntimeEnvironment.getApplication();
        AppHost.onMain(() -> app.startService(new Intent(app, ImageService.class)));
        ImageService service = AppHost.runNextService(ImageService.class);
        // Each notification it put up has a channel, as Android 8.1 and later ask of a foreground one.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            assertNotNull(n.getChannelId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(NotificationHelper.notificationId, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Enviando sus facturas pendientes", shown.extras.getString(Notification.EXTRA_TITLE));

        Thread.sleep(2500);
        assertTrue("still polling while a photo is pending", polling());
        AppHost.onMain(() -> { // review's Send marks it for upload: none is pending any more
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            for (ImagePhoto p : realm.where(ImagePhoto.class).equalTo("uploaded", 0).findAll()) p.setUploaded(1);
            realm.commitTransaction();
            realm.close();
        });
        AppHost.waitFor("the polling to stop", () -> polling() ? null : Boolean.TRUE);
    }

    private static boolean polling() {
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(ImageService.class.getName() + "$")));
    }
}
