/*
 * Clears the local Renta rows and counts the backend's rows for the current year. Opening the
 * Renta screen from the drawer must sync exactly that many rows, with the current month first.
 * Tapping the first row must open that period's documents with year, month and isRenta in the
 * intent, and with the month name and year as the header.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.RentaDetail;
import com.selnovia.controls.MonthYearPickerDialog;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;

/** The year's monthly Renta rows fetched by SyncHelper.syncIrp, each opening its period's documents. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RentaDetailActivityTest {

    @Test
    public void listsTheYearsIrpRowsAndOpensAPeriod() {
        MainActivity main = AppHost.startLoggedIn();
        // Emptying RentaDetail first means the list can only fill from the sync triggered by
        // opening the screen.
        AppHost.onMain(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(RentaDetail.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        });
        Calendar now = Calendar.getInstance();
        // Here month is one-based, because Calendar's zero-based month gets 1 added.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, rows = 0;
        // The expected list size is the number of backend rows whose Year is the current year.
        for (JsonElement e : AppHost.backend.customerData(BackendStandIn.DEMO_PHONE).getAsJsonArray("rentaDetail"))
            if (e.getAsJsonObject().get("Year").getAsInt() == year) rows++;

        RentaDetailActivity screen = AppHost.openFromDrawer(main, "Renta", RentaDetailActivity.class);
        ListView list = screen.findViewById(R.id.ac_bills_list);
        // The count is copied into an effectively final local so the lambda can use it.
        int expected = rows;
        AppHost.waitUntil("the IRP sync", () -> list.getCount() == expected);
        assertEquals(month, (int) AppHost.onMain(() -> ((RentaDetail) list.getItemAtPosition(0)).getMonth()));

        AppHost.clickRow(list, 0);
        TaxDeclarationBillsActivity period = AppHost.openNext(TaxDeclarationBillsActivity.class);
        Intent intent = period.getIntent();
        assertEquals(year, intent.getIntExtra("year", 0));
        assertEquals(month, intent.getIntExtra("month", 0));
        assertTrue(intent.getBooleanExtra("isRenta", false));
        // monthNames is indexed from zero, so month 3 reads monthNames[2].
        assertEquals(MonthYearPickerDialog.monthNames[month - 1] + ", " + year,
                AppHost.onMain(() -> ((TextView) period.findViewById(R.id.ac_bills_txtDate)).getText().toString()));
    }
}
