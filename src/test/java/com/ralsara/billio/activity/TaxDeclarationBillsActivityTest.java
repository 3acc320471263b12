/*
 * Drives TaxDeclarationBillsActivity twice: first it is opened with a taxDeclarationId extra, then
 * with year and month extras. Each time the test checks which documents the list shows and how the
 * search box narrows them. The names helper types into the search field and reads the business
 * names back from the list adapter. The doc helper builds Document JSON rows that AppHost.store
 * seeds, and the seeding has to happen before the period screen is launched.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.Document;
import com.selnovia.controls.MonthYearPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The documents of a declaration, or of a year and month (verified, not of type 1), searched by name. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaxDeclarationBillsActivityTest {

    /**
     * Sets the search text and reads the rows in the same main-thread task, so the list must
     * already reflect the filter when setText returns. An empty string lists every row the screen
     * holds.
     */
    private static List<String> names(TaxDeclarationBillsActivity screen, String search) {
        return AppHost.onMain(() -> {
            ((EditText) screen.findViewById(R.id.ac_search)).setText(search);
            ListView list = screen.findViewById(R.id.ac_bills_list);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) names.add(((Document) list.getItemAtPosition(i)).getBussinessName());
            return names;
        });
    }

    /**
     * Day and time are fixed. %02d pads the month, so month 3 is written as 03, the two-digit
     * month the date field carries.
     */
    private static String doc(String id, int type, int status, int year, int month, String name) {
        return String.format("{\"Id\":\"%s\",\"DocumentTypeId\":%d,\"DocumentStatusId\":%d,\"DocumentDate\":\"%d-%02d-02T09:30:00\","
                + "\"BussinessName\":\"%s\",\"Total\":1000,\"ChartAccountId\":3,\"Deleted\":false}", id, type, status, year, month, name);
    }

    @Test
    public void listsDeclarationAndPeriodDocumentsWithSearch() {
        AppHost.startLoggedIn();
        TaxDeclarationBillsActivity byDeclaration = AppHost.launch(TaxDeclarationBillsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxDeclarationBillsActivity.class).putExtra("taxDeclarationId", 101));
        assertEquals(Arrays.asList("Farmacia Catedral", "Comercial Ybyrá S.A.", "Estación de Servicio Mburucuyá"), names(byDeclaration, ""));
        // Upper-case FARM still finds the pharmacy, so the match ignores case.
        assertEquals(Arrays.asList("Farmacia Catedral"), names(byDeclaration, "FARM"));

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 to get the 1 to 12 month that the screen's
        // extras and doc take.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        // Of the four rows, t-2 differs by status and t-3 by year. The later assertions expect
        // only the other two to be listed.
        AppHost.store(Document.class, doc("t-1", 2, 1, year, month, "Proveedor Alfa"), doc("t-2", 2, 2, year, month, "Proveedor Beta"),
                doc("t-3", 2, 1, year - 1, month, "Proveedor Gamma"), doc("t-4", 2, 1, year, month, "Librería Delta"));
        TaxDeclarationBillsActivity byPeriod = AppHost.launch(TaxDeclarationBillsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxDeclarationBillsActivity.class).putExtra("year", year).putExtra("month", month));
        // monthNames is indexed from zero, so the 1 to 12 month is shifted back by one.
        assertEquals(MonthYearPickerDialog.monthNames[month - 1] + ", " + year,
                AppHost.onMain(() -> ((TextView) byPeriod.findViewById(R.id.ac_bills_txtDate)).getText().toString()));
        assertEquals(2, names(byPeriod, "").size());
        // A lower-case search matches Proveedor Alfa but not Librería Delta, which is in the
        // period list but lacks the word.
        assertEquals(Arrays.asList("Proveedor Alfa"), names(byPeriod, "proveedor"));
    }
}
