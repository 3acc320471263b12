/*
 * Checks three syncs against the backend's customer data. After the login and the main screen's
 * user-data sync, the count of each stored Realm type must equal the length of the matching server
 * array. The ads and user-data syncs are then rerun with their saved stamps cleared, to show that
 * records stay stored once. A declaration stored beforehand and marked Deleted must be gone when
 * the second user-data sync finishes. Last, the IRP sync for the current year must restore the
 * renta rows that were removed. A "FILTROACA" receiver counts finished user-data syncs, and the
 * waits rely on that count.
 */
package com.ralsara.billio.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.Ads;
import com.ralsara.billio.entity.ChartAccount;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.entity.Document;
import com.ralsara.billio.entity.Renta;
import com.ralsara.billio.entity.RentaDetail;
import com.ralsara.billio.entity.TaxDeclaration;
import com.ralsara.billio.entity.TaxDeclaration104;
import com.selnovia.util.SettingsStore;

import io.realm.Realm;
import io.realm.RealmModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The ads sync, the user-data sync (each record stored once, deleted declarations purged, then FILTROACA) and the yearly IRP sync. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SyncHelperTest {

    private static long count(Class<? extends RealmModel> type) {
        // Counts every stored object of the type, read on the main thread.
        return AppHost.onMain(() -> Realm.getDefaultInstance().where(type).count());
    }

    private static List<String> adUrls(AppContext app) {
        // Copies the URLs out on the main thread, so the list can be compared after app.ads is
        // refilled.
        return AppHost.onMain(() -> {
            List<String> urls = new ArrayList<>();
            for (Ads ad : app.ads) urls.add(ad.getImageUrl());
            return urls;
        });
    }

    @Test
    public void storesEachRecordOncePurgesDeletedDeclarationsAndBroadcasts() {
        AppContext app = AppHost.start();
        AtomicInteger refreshes = new AtomicInteger();
        AppHost.onMain(() -> LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("FILTROACA")));
        // The login syncs the ads; the main screen then syncs the user data.
        AppHost.logIn(AppHost.launch(LoginActivity.class));
        // Exactly one refresh means the main screen's user-data sync has ended.
        AppHost.waitUntil("the user-data sync", () -> refreshes.get() == 1);
        JsonObject server = AppHost.backend.customerData(BackendStandIn.DEMO_PHONE);
        // The current year, from the clock. assertRenta throws if the server has no renta for it.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertStoredOnce(server, year);

        // Ads: stored, in AppContext.ads once each, and the stamp saved; all ads sent again stay once each.
        List<String> ads = adUrls(app);
        assertEquals(3, ads.size());
        assertEquals(3, count(Ads.class));
        // The ads sync saves this stamp.
        assertNotNull(SettingsStore.load("LAST_UPDATE_SINCRO"));
        // With the stamp cleared, the next syncAll asks for all ads again. The counts that follow
        // show none of them is stored twice.
        SettingsStore.save("LAST_UPDATE_SINCRO", null);
        AtomicInteger adSyncs = new AtomicInteger();
        // The callback counts the sync's completions, which is how the wait below knows it ended.
        AppHost.onMain(() -> SyncHelper.syncAll(params -> adSyncs.incrementAndGet()));
        AppHost.waitUntil("the ads sync", () -> adSyncs.get() == 1);
        // Same URLs in the same order, so AppContext.ads gained no duplicates.
        assertEquals(ads, adUrls(app));
        assertEquals(3, count(Ads.class));
        assertNotNull(SettingsStore.load("LAST_UPDATE_SINCRO"));

        // A declaration stored earlier and since reported deleted is purged before the broadcast;
        // every record sent again is still stored once.
        AppHost.store(TaxDeclaration.class, "{\"Id\":990,\"Year\":" + year + ",\"Month\":1,\"Presented\":true,\"Deleted\":true}");
        // Clearing this stamp makes the next user-data sync fetch everything again.
        SettingsStore.save("LAST_UPDATE_DATA", null);
        AppHost.onMain(() -> SyncHelper.syncUserData());
        AppHost.waitUntil("the second user-data sync", () -> refreshes.get() == 2);
        // The wait ended on the broadcast, so a null here shows the purge happened before
        // FILTROACA was sent.
        assertNull(AppHost.onMain(() -> Realm.getDefaultInstance().where(TaxDeclaration.class).equalTo("id", 990).findFirst()));
        // The counts still equal the server's arrays, so the planted declaration is gone and
        // nothing resent was stored twice.
        assertStoredOnce(server, year);

        // The yearly IRP sync stores the year's renta and its rows.
        AppHost.onMain(() -> {
            // Emptying both tables means whatever Renta or RentaDetail exists afterwards was
            // stored by the IRP sync.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(Renta.class).findAll().deleteAllFromRealm();
            realm.where(RentaDetail.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        });
        AtomicInteger irpSyncs = new AtomicInteger();
        AppHost.onMain(() -> SyncHelper.syncIrp(String.valueOf(year), params -> irpSyncs.incrementAndGet()));
        AppHost.waitUntil("the IRP sync", () -> irpSyncs.get() == 1);
        assertRenta(server, year);
        // Counts only this year's server rows. For example, 5 rows of which 3 are for this year
        // must leave exactly 3 stored, since the table started empty.
        int rows = 0;
        for (JsonElement e : server.getAsJsonArray("rentaDetail"))
            if (e.getAsJsonObject().get("Year").getAsInt() == year) rows++;
        assertEquals(rows, count(RentaDetail.class));
    }

    private static void assertStoredOnce(JsonObject server, int year) {
        assertEquals(server.getAsJsonArray("documents").size(), count(Document.class));
        assertEquals(server.getAsJsonArray("taxDeclaration").size(), count(TaxDeclaration.class));
        assertEquals(server.getAsJsonArray("taxDeclaration104").size(), count(TaxDeclaration104.class));
        assertEquals(server.getAsJsonArray("chartAccounts").size(), count(ChartAccount.class));
        // Here the whole rentaDetail array is compared, all years included, unlike the yearly
        // count after the IRP sync.
        assertEquals(server.getAsJsonArray("rentaDetail").size(), count(RentaDetail.class));
        // Exactly one Clientinfo, and its accountantId, read through SyncHelper.loadClientInfo,
        // must match the server's.
        assertEquals(1, count(Clientinfo.class));
        assertEquals(server.getAsJsonObject("clientinfo").get("accountantId").getAsString(),
                AppHost.onMain(() -> SyncHelper.loadClientInfo().getAccountantId()));
        assertRenta(server, year);
    }

    private static void assertRenta(JsonObject server, int year) {
        for (JsonElement e : server.getAsJsonArray("rentas")) {
            JsonObject expected = e.getAsJsonObject();
            if (expected.get("Year").getAsInt() != year) continue;
            // Returns the first stored Renta for the year.
            Renta stored = AppHost.onMain(() -> Realm.getDefaultInstance().where(Renta.class).equalTo("year", year).findFirst());
            // Delta 0 means Pay, Income and Outcome must equal the server values exactly.
            assertEquals(expected.get("Pay").getAsDouble(), stored.getPay(), 0);
            assertEquals(expected.get("Income").getAsDouble(), stored.getIncome(), 0);
            assertEquals(expected.get("Outcome").getAsDouble(), stored.getOutcome(), 0);
            // Returns after the first server renta for the year. The AssertionError below is
            // reached only if the server has none.
            return;
        }
        throw new AssertionError("no renta for " + year + " on the server");
    }
}
