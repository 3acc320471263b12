/*
 * Seeds documents into the local store, then opens the account report three times: for the current
 * month, for tax declaration 201, and for the year 2022. Each time it reads back the sales total,
 * the purchases total and every row. doc builds the JSON that AppHost.store loads, report launches
 * the screen and reads its views on the main thread, and gs formats amounts the same way the
 * screen does so the expected strings match.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.Document;
import com.selnovia.util.CurrencyUtils;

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

/** Sums of verified documents by account for a month, a declaration or a year, split into sales and purchases with shares. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChartAccountReportTest {

    /**
     * The document type is fixed at 2 and the time at 09:30. AccountTypeIsSum is 1 only for
     * account 1, which is the account the assertions expect on the sales side.
     */
    private static String doc(String id, int status, int account, int total, String date, int declaration104) {
        return String.format("{\"Id\":\"%s\",\"DocumentTypeId\":2,\"DocumentStatusId\":%d,\"ChartAccountId\":%d,\"Total\":%d,"
                + "\"DocumentDate\":\"%sT09:30:00\",\"TaxDeclaration104Id\":%d,\"AccountTypeIsSum\":%d,\"Deleted\":false}",
                id, status, account, total, date, declaration104, account == 1 ? 1 : 0);
    }

    /** Opens the report with these extras; returns sales total, purchases total, then each row as "account amount share". */
    private static List<String> report(Intent extras) {
        // The launch happens off the main thread, but the views are read inside onMain, which runs
        // the block on the UI thread and returns its value.
        ChartAccountReport screen = AppHost.launch(ChartAccountReport.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ChartAccountReport.class));
        return AppHost.onMain(() -> {
            List<String> out = new ArrayList<>();
            out.add(((TextView) screen.findViewById(R.id.ir_taxdeclaration_txtVentasMonto)).getText().toString());
            out.add(((TextView) screen.findViewById(R.id.ir_taxdeclaration_txtComprasMonto)).getText().toString());
            ListView list = screen.findViewById(R.id.ac_bills_listIngreso);
            for (int i = 0; i < list.getCount(); i++) {
                // Passing a null convertView builds a fresh row for every position, so rows that
                // are not on screen are read too.
                View row = list.getAdapter().getView(i, null, list);
                out.add(((TextView) row.findViewById(R.id.ir_account_report_txtAccount)).getText() + " "
                        + ((TextView) row.findViewById(R.id.ir_account_report_txtAmount)).getText() + " "
                        + ((TextView) row.findViewById(R.id.ir_account_report_txtProcentaje)).getText());
            }
            return out;
        });
    }

    private static String gs(double amount) {
        return CurrencyUtils.formatGuaranies(amount);
    }

    @Test
    public void sumsVerifiedDocumentsByAccount() {
        AppHost.startLoggedIn();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
        // Calendar months are zero-based, so the date string adds 1, while the "month" extra
        // passed to the report gets the zero-based value.
        String today = String.format("%d-%02d-01", year, month + 1);
        // This month: seed's verified Alimentación 110000, plus sales 1000000, fuel 290000, and a presented bill left out.
        AppHost.store(Document.class, doc("r-1", 1, 1, 1000000, today, 0), doc("r-2", 1, 3, 290000, today, 0),
                doc("r-3", 2, 3, 999999, today, 0), doc("r-4", 1, 4, 50000, "2022-03-10", 201), doc("r-5", 1, 1, 150000, "2022-07-10", 0));

        // Purchases total 290000 + 110000 = 400000. Fuel's share is 290000/400000 = 72.5%, shown
        // as 73%, and food's is 27.5%, shown as 28%. r-3 has status 2 and is left out, and r-4 and
        // r-5 are dated 2022.
        assertEquals(Arrays.asList(gs(1000000), gs(400000), "Ventas gravadas " + gs(1000000) + " 100%",
                "Combustible " + gs(290000) + " 73%", "Alimentación " + gs(110000) + " 28%"),
                report(new Intent().putExtra("year", year).putExtra("month", month)));
        // Only r-4 carries declaration 201, so sales total zero and Salud holds the whole
        // purchases side.
        assertEquals(Arrays.asList(gs(0), gs(50000), "Salud " + gs(50000) + " 100%"),
                report(new Intent().putExtra("taxDeclarationId", 201)));
        // In 2022, r-5 makes up all the sales and r-4 all the purchases, so each side's single row
        // is at 100%.
        assertEquals(Arrays.asList(gs(150000), gs(50000), "Ventas gravadas " + gs(150000) + " 100%", "Salud " + gs(50000) + " 100%"),
                report(new Intent().putExtra("year", 2022)));
    }
}
