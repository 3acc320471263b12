/*
 * Reads cached data from the default Realm and keeps it in step with the server through queued web
 * calls. Every read opens its own Realm instance, copies the results out with copyFromRealm and
 * closes the instance, so callers get detached objects they can use on any thread. syncAll
 * refreshes the ads and the in-memory ad list in AppContext. syncUserData refreshes accounts,
 * documents, client info and tax data. syncIrp refreshes the renta data. syncAll and syncUserData
 * send the last saved server timestamp from SettingsStore, so the server can answer incrementally,
 * and they store the new timestamp after writing. Callbacks receive 0 on both success and server
 * error, so a caller cannot tell the two apart from the argument.
 */
package com.ralsara.billio.Util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.entity.Ads;
import com.ralsara.billio.entity.ChartAccount;
import com.ralsara.billio.entity.Chat;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.entity.ImagePhoto;
import com.ralsara.billio.entity.TaxDeclaration;
import com.ralsara.billio.ws.data.DataSincroAccess;
import com.ralsara.billio.ws.data.DataSincroRequest;
import com.ralsara.billio.ws.data.DataSincroResponse;
import com.ralsara.billio.ws.irp.IrpAccess;
import com.ralsara.billio.ws.irp.IrpResponse;
import com.ralsara.billio.ws.sincro.SincroAccess;
import com.ralsara.billio.ws.sincro.SincroResponse;
import com.selnovia.util.SettingsStore;
import com.selnovia.util.Invocable;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncHelper {

    public static List<Ads> loadAds(){
        Realm realm = Realm.getDefaultInstance();

        // Ads come back in ascending "order", the order in which they are shown after a sync.
        List<Ads> ads = realm.copyFromRealm(realm.where(Ads.class).findAll().sort("order"));
        realm.close();
        return ads;
    }

    public static List<ImagePhoto> loadPendingPhotos(){
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ImagePhoto> query = realm.where(ImagePhoto.class);
        // A value of 0 in "uploaded" marks a photo as pending; results are sorted by date, oldest
        // first.
        query.equalTo("uploaded",0);
        List<ImagePhoto> photos = realm.copyFromRealm(query.findAll().sort("date"));
        realm.close();
        return photos;
    }

    /**
     * Returns the pending photo with the latest date, because it takes the last element of an
     * ascending date sort, or null when nothing is pending.
     */
    public static ImagePhoto firstPendingPhoto(){
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ImagePhoto> query = realm.where(ImagePhoto.class);
        // The query runs twice; the emptiness check on the first run makes an empty result return
        // null instead of reading from it. The photo is copied, so it stays readable after close.
        ImagePhoto photo = (query.equalTo("uploaded",0).findAll().sort("date")).isEmpty()? null: realm.copyFromRealm(query.equalTo("uploaded",0).findAll().sort("date").last());
        realm.close();
        return photo;
    }

    public static long countPendingPhotos(){
        try {

            Realm realm = Realm.getDefaultInstance();
            long count = realm.where(ImagePhoto.class).equalTo("uploaded",0).count();
            realm.close();
            return count;
        }catch (Exception ex){
            return 0;
        }
    }

    public static  ChartAccount loadChartAccount(int id){
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ChartAccount> query =  realm.where(ChartAccount.class);
        // Only the first match for the id is used; null is returned when none exists, since only a
        // found object is copied.
        ChartAccount acc = query.equalTo("id", id).findFirst();
        if (acc != null) acc = realm.copyFromRealm(acc);
        realm.close();
        return  acc;
    }

    /**
     * Deletes every chat row whose accountUserId matches, inside one transaction. Errors are
     * logged under "clearChatComercial" and not rethrown.
     */
    public static void clearChats(String accountUserId){
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(Chat.class).equalTo("accountUserId", accountUserId).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
        }catch (Exception ex) {
            LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "clearChatComercial");
        }
    }


    /**************************
     * Sync with server
     **************************/

    public static void syncAll(){
        syncAll((Invocable) null);
    }

    public static void syncAll(final  Invocable callback){
        try {

            // A null timestamp means no sync has finished yet, and the call without a timestamp is
            // made (see below).
            String lastUpdate = SettingsStore.load("LAST_UPDATE_SINCRO");
            Response.Listener<SincroResponse> response = new Response.Listener<SincroResponse>() {
                @Override
                public void onResponse(SincroResponse response) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    // New and changed ads are written first, so deletion flags sent by the server
                    // are stored before clearDeletedAds removes every row flagged deleted.
                    realm.insertOrUpdate(response.getAds());
                    realm.commitTransaction();
                    realm.close();
                    clearDeletedAds();
                    List<Ads> ads = loadAds();
                    // The in-memory list is rebuilt from Realm rather than from the response, so
                    // it reflects the stored, purged and ordered set. Only the image URL, order
                    // and seconds are copied into new plain Ads objects.
                    AppContext.getInstance().ads.clear();
                    for (Ads ad : ads){
                        Ads adCopy = new Ads();
                        adCopy.setImageUrl(ad.getImageUrl());
                        adCopy.setOrder(ad.getOrder());
                        adCopy.setSeconds(ad.getSeconds());
                        AppContext.getInstance().ads.add(adCopy);
                    }

                    // The timestamp is saved only after the ads are written, so a response that
                    // fails before this point leaves the old timestamp and the same range is
                    // requested again.
                    SettingsStore.save("LAST_UPDATE_SINCRO", response.getLastUpdate());
                    Log.d("Sincro","Sincro done");

                    try {
                        // Callback errors are caught and logged so they cannot escape the network
                        // response handler.
                        if (callback != null)
                            callback.invoke(0);
                    } catch (Exception ex){
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doSincro doAction(0)");
                    }

                }
            };
            Response.ErrorListener error = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // On a server or network error the timestamp is left unchanged, and the
                        // callback still receives 0 so the caller can continue.
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, error.getMessage(), "doSincro response error");
                        if (callback != null)
                            callback.invoke(0);
                    } catch (Exception ex){
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doSincro response error catch");
                    }
                }
            };
            if (lastUpdate != null){
                new SincroAccess(response, error, lastUpdate).queueCall(AppContext.getInstance());
            }else{
                new SincroAccess(response, error).queueCall(AppContext.getInstance());
            }

        }catch (Exception ex){
            LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doSincro");
        }
    }

    public static Clientinfo loadClientInfo(){
        Realm realm = Realm.getDefaultInstance();
        // refresh makes commits from other threads, such as the background write in syncUserData,
        // visible before reading. Only the first Clientinfo row is returned, as a copy, or null if
        // none exists.
        realm.refresh();
        Clientinfo info = realm.where(Clientinfo.class).findFirst();
        if (info != null) info = realm.copyFromRealm(info);
        realm.close();
        return info;
    }

    /**
     * Removes ads the server marked deleted; it runs after the ads from the response have been
     * stored.
     */
    private  static void clearDeletedAds(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(Ads.class).equalTo("deleted", true).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }




    public static void syncUserData(){
        syncUserData(( Invocable) null);
    }

    public static void syncUserData( final Invocable callback){


        try {
            DataSincroRequest req = new DataSincroRequest();


            Response.Listener<DataSincroResponse> response = new Response.Listener<DataSincroResponse>() {
                @Override
                public void onResponse(final DataSincroResponse response) {

                    // This instance must stay open until the background write ends, so it is
                    // closed in the success and error handlers rather than at the end of this
                    // method.
                    final Realm realm = Realm.getDefaultInstance();
                    // The write runs asynchronously. The callback below runs without waiting for
                    // it, so callers may see the old data when invoked; the timestamp is saved
                    // only once the write succeeded, so a failed write is fetched again.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(response.getChartAccounts());
                            realm.insertOrUpdate(response.getDocuments());
                            realm.copyToRealmOrUpdate(response.getClientinfo());
                            realm.insertOrUpdate(response.getTaxDeclaration());
                            realm.insertOrUpdate(response.getTaxDeclaration104());
                            // Renta and RentaDetail are written only when the response contains
                            // them.
                            if(response.getRenta() != null)
                                realm.copyToRealmOrUpdate(response.getRenta());
                            if(response.getRentaDetail() != null)
                                realm.insertOrUpdate(response.getRentaDetail());
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Runs after the write has been committed, so declarations the server
                            // marked deleted in this response are already stored and are removed
                            // here. It opens and closes its own Realm instance.
                            clearDeletedTaxDeclarations();
                            SettingsStore.save("LAST_UPDATE_DATA", response.getLastDataUpdate());
                            // Receivers of the "FILTROACA" action are told that the stored user
                            // data changed.
                            Intent localIntent = new Intent("FILTROACA");
                            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(localIntent);
                            realm.close();
                        }
                    }, new  Realm.Transaction.OnError(){
                        @Override
                        public void onError(Throwable error) {
                            LogUtil.logMessage(LogUtil.ERROR_TYPE, error.getMessage(), "doUserDataSincro write");
                            realm.close();
                        }
                    });

                    try {
                        if (callback != null)
                            callback.invoke(0);
                    } catch (Exception ex){
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doSincro doAction(0)");
                    }
                }
            };
            Response.ErrorListener error = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, error.getMessage(), "doUserDataSincro response error");
                        if (callback != null)
                            callback.invoke(0);
                    } catch (Exception ex){
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doUserDataSincro response error catch");
                    }
                }
            };

            Map<String, String> headers = new HashMap<String, String>();
            // The header holds the session token. If there is no session, the exception is caught
            // below, the error is logged and the callback is never called.
            headers.put("Authorization", SessionManager.getSession().getTokenRequest());

            String lastUpdate =  SettingsStore.load("LAST_UPDATE_DATA");
            if (lastUpdate != null){
                // Quote characters are stripped from the stored timestamp, so a value saved as
                // "abc" with quotes is sent as abc.
                lastUpdate = lastUpdate.replace("\"", "");
            }
            if (lastUpdate != null){
                new DataSincroAccess(response, error,lastUpdate, headers).queueCall(AppContext.getInstance());
            }else{
                new DataSincroAccess(response, error, headers).queueCall(AppContext.getInstance());
            }

        }catch (Exception ex){
            LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doUserDataSincro");
        }
    }


    private  static void clearDeletedTaxDeclarations(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(TaxDeclaration.class).equalTo("deleted", true).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }


    /**
     * Fetches renta data for the given labil and writes it in one synchronous transaction on the
     * response thread, without a stored timestamp. The callback runs only after the commit, unlike
     * in syncUserData.
     */
    public static void syncIrp(String labil, final Invocable callback){
        try {

            Response.Listener<IrpResponse> response = new Response.Listener<IrpResponse>() {
                @Override
                public void onResponse(IrpResponse response) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(response.getRenta());
                    realm.insertOrUpdate(response.getRentaDetail());
                    realm.commitTransaction();
                    // refresh after commit brings this instance up to date before it is closed.
                    realm.refresh();
                    realm.close();

                    try {
                        if (callback != null)
                            callback.invoke(0);
                    } catch (Exception ex){
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doSincro doAction(0)");
                    }

                }
            };
            Response.ErrorListener error = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, error.getMessage(), "doIRPSincro response error");
                        if (callback != null)
                            callback.invoke(0);
                    } catch (Exception ex){
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doIRPSincro response error catch");
                    }
                }
            };
            Map<String, String> headers = new HashMap<String, String>();
            // As in syncUserData, a missing session is caught and logged below, and the callback
            // is never called.
            headers.put("Authorization", SessionManager.getSession().getTokenRequest());
            new IrpAccess(response, error, labil, headers).queueCall(AppContext.getInstance());

        }catch (Exception ex){
            LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "doIRPSincro");
        }
    }

}
