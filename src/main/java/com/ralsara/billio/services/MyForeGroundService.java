/*
 * Runs as an IntentService that first puts itself in the foreground, then finds every ImagePhoto
 * whose uploaded field is 1 and posts each photo's image bytes to the /Documents endpoint.
 * onHandleIntent shows the notification through NotificationHelper, opens a Realm, copies each
 * matching photo out of it and hands the detached copy to uploadPhoto. uploadPhoto uses a blocking
 * client. Its success callback opens its own Realm to write uploaded = 2 back. Once the loop ends,
 * a user-data sync runs if any pending photo was seen.
 */
package com.ralsara.billio.services;

import cz.msebera.android.httpclient.Header;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.ralsara.billio.Util.LogUtil;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.api.ApiRequest;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * IntentService handles each intent on its own worker thread, one at a time, so two upload passes
 * never overlap.
 */
public class MyForeGroundService extends IntentService {

    public MyForeGroundService(String name) {
        super(name);
    }

    /**
     * The system needs this no-argument constructor to create the service; it names the worker
     * thread "Servicion".
     */
    public MyForeGroundService() {
        super("Servicion");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; any bind attempt gets this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Called before any Realm work, so the service is in the foreground for the whole upload
        // loop.
        startForegroundNotification();
        Realm realm = null;
        try {
            // Set to 1 as soon as any pending photo is met, whether or not its upload succeeds.
            int found = 0;
            realm = Realm.getDefaultInstance();
            // refresh brings this instance up to date with writes made on other threads before the
            // query runs.
            realm.refresh();
            // Photos marked as pending upload
            for (ImagePhoto p : realm.where(ImagePhoto.class)
                    .equalTo("uploaded", 1)
                    .findAll()) {
                Log.e("Servicion", "ENVIANDO" + p.getId());
                // The detached copy lets uploadPhoto change its uploaded field outside a
                // transaction and later write it back with copyToRealmOrUpdate.
                ImagePhoto photo = realm.copyFromRealm(p);
                uploadPhoto(photo);
                found = 1;
            }
            // Example: two pending photos give found = 1 and one sync, even if both uploads
            // failed; with no pending photos the sync is skipped.
            if (found != 0) {
                SyncHelper.syncUserData();
            }
            Log.e("Servicion", "Envio terminado");
        } catch (Exception e) {
            // Any failure, including failing to open Realm, is only logged; photos still at 1
            // match the query again on the next run.
            LogUtil.logMessage(LogUtil.ERROR_TYPE, e.getMessage(), "ImageService", "onHandleIntent");
        } finally {
            // Closing in finally releases the instance opened above on every path.
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Sends one photo as multipart form data: the image bytes go in the "file" part, named
     * image.jpg, with mobileId set to the photo id, and the session token goes in the
     * Authorization header.
     */
    private void uploadPhoto(final ImagePhoto photo) {
        try {
            // Blocks until the photo is sent and marked (the service's looper ends with
            // onHandleIntent), so the sync after the uploads sees them.
            AsyncHttpClient client = new SyncHttpClient();
            // A null photo returns without sending a request.
            if (photo == null) {
                return;
            }
            RequestParams params = new RequestParams();
            InputStream targetStream = new ByteArrayInputStream(photo.getImage());
            params.put("file", targetStream, "image.jpg");
            params.put("mobileId", photo.getId());
            client.addHeader("Authorization", SessionManager.getSession().getTokenRequest());
            // 30 * 1000 ms gives 30 seconds each for connecting and for waiting on the response.
            client.setConnectTimeout(30 * 1000);
            client.setResponseTimeout(30 * 1000);
            // Only onSuccess changes stored state; a failed response leaves the photo at uploaded
            // = 1.
            client.post(this, ApiRequest.getUrlApiEndpoint("/Documents"), params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Mark the photo as uploaded
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    // This changes the detached copy; copyToRealmOrUpdate then replaces the stored
                    // row that has the same primary key.
                    photo.setUploaded(2);
                    realm.copyToRealmOrUpdate(photo);
                    realm.commitTransaction();
                    realm.close();
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }


            });


        } catch (Exception e) {
            // Errors while building or sending the request are logged here and not rethrown, so
            // the loop in onHandleIntent goes on to the next photo.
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

        // API 25 and below use the compat builder without a channel; API 26 and up must register a
        // channel first.
        if (NotificationHelper.isPreAndroidO()) {
            NotificationHelper.LegacyNotifier.showLegacyNotification(this);
        } else {
            NotificationHelper.OreoNotifier.showNotification(this);
        }
    }
}
