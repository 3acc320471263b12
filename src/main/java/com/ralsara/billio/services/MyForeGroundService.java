package com.ralsara.billio.services;

import a.a.a.a.e_2;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.c.a.a.h;
import com.c.a.a.p;
import com.c.a.a.t;
import com.ralsara.billio.Util.LogUtil;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.api.ApiRequest;

import io.realm.Realm;
import io.realm.g;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * IntentService that uploads every photo whose uploaded flag is 1 to /Documents. If at least one
 * photo matched, it then runs a user-data sync. The whole pass runs in the foreground.
 */
public class MyForeGroundService extends IntentService {

    public MyForeGroundService(String name) {
        super(name);
    }

    public MyForeGroundService() {
        super("Servicion");
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Called before any Realm or network work, so the service is already in the foreground for
        // the whole pass.
        startForegroundNotification();
        try {
            // Stays 0 when the pending query matches nothing, so syncUserData only runs after at
            // least one upload was started.
            int found = 0;
            Realm realm = Realm.n();
            realm.a();
            // Photos marked as pending upload
            for (ImagePhoto p : realm.a(ImagePhoto.class)
                    .a("uploaded", 1)
                    .e()) {
                Log.e("Servicion", "ENVIANDO" + p.getId());
                ImagePhoto photo = realm.b(p);
                uploadPhoto(photo);
                found = 1;
            }
            if (found != 0) {
                SyncHelper.syncUserData();
            }
            realm.close();
            Log.e("Servicion", "Envio terminado");
        } catch (Exception e) {
            // Any exception ends the whole pass, and only its message is logged.
            LogUtil.logMessage(LogUtil.ERROR_TYPE, e.getMessage(), "ImageService", "onHandleIntent");
        }
    }

    /**
     * Sends the photo bytes as multipart part "file" with file name image.jpg, plus the photo id
     * as mobileId. A null photo is skipped. Errors while building the request are logged, not
     * rethrown.
     */
    private void uploadPhoto(final ImagePhoto photo) {
        try {
            t client = new t();
            if (photo == null) {
                return;
            }
            p params = new p();
            InputStream targetStream = new ByteArrayInputStream(photo.getImage());
            params.a("file", targetStream, "image.jpg");
            params.a("mobileId", photo.getId());
            client.a("Authorization", SessionManager.getInstance().getTokenRequest());
            client.c(30 * 1000);
            client.a(30 * 1000);
            client.a(this, ApiRequest.getUrlApiEndpoint("/Documents"), params, new h() {
                @Override
                public void a(int statusCode, e_2[] headers, JSONObject response) {
                    super.a(statusCode, headers, response);
                    // Mark the photo as uploaded
                    Realm realm = Realm.n();
                    realm.c();
                    photo.setUploaded(2);
                    realm.a(photo, new g[0]);
                    realm.d();
                    realm.close();
                }

                @Override
                public void a(long bytesWritten, long totalSize) {
                    super.a(bytesWritten, totalSize);
                }

                @Override
                public void e() {
                    super.e();
                }


            });


        } catch (Exception e) {
            LogUtil.logMessage(LogUtil.ERROR_TYPE, e.getMessage(), "ImageService uploadFileExecute", "uploadFileExecute");
        }
    }



    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Servicion", "My foreground service onCreate().");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    private void startForegroundNotification() {
        Log.d("Servicion", "Start foreground service.");

        if (NotificationHelper.isPreAndroidO()) {
            NotificationHelper.LegacyNotifier.showLegacyNotification(this);
        } else {
            NotificationHelper.OreoNotifier.showNotification(this);
        }
    }
}
