/*
 * Opens the Formulario 104 list from the drawer and checks that declarations 201 and 202 come
 * first. It opens 201 and checks its period title and two amounts, approves it through the
 * confirmation dialog, and checks both the hidden button and the backend's UserApproved flag. Its
 * documents screen must show the year and one document. Finally, a detail screen launched without
 * a declaration must show empty figures.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.Document;
import com.ralsara.billio.entity.TaxDeclaration104;
import com.selnovia.util.CurrencyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The 104 list, a 104 declaration's figures and approval, and its documents. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaxDeclaration104ActivityTest {

    /**
     * Reads a view's text on the main thread for any screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return AppHost.onMain(() -> ((TextView) screen.findViewById(id)).getText().toString());
    }

    @Test
    public void listsDetailsApprovesAndShowsDocuments() {
        MainActivity main = AppHost.startLoggedIn();
        TaxDeclaration104Activity screen = AppHost.openFromDrawer(main, "Formulario 104", TaxDeclaration104Activity.class);
        ListView list = screen.findViewById(R.id.ac_bills_list);
        assertEquals("201 202", AppHost.onMain(() -> ((TaxDeclaration104) list.getItemAtPosition(0)).getId() + " "
                + ((TaxDeclaration104) list.getItemAtPosition(1)).getId()));

        AppHost.clickRow(list, 0);
        TaxDeclaration104DetailActivity detail = AppHost.openNext(TaxDeclaration104DetailActivity.class);
        // The first declaration's period is the year before the current one, which the title and
        // the documents header both show.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals("PERIODO " + year, text(detail, R.id.toolbar_title));
        assertEquals(CurrencyUtils.formatGuaranies(52000000d), text(detail, R.id.ac_declaration_detail_ingresos));
        assertEquals(CurrencyUtils.formatGuaranies(450000d), text(detail, R.id.ac_main_txtMontoAbonar));

        View approve = detail.findViewById(R.id.ac_tax_detail_btnAprobar);
        AppHost.click(approve);
        // The confirmation dialog is polled for until its OK button exists, and only then clicked.
        AppHost.waitUntil("the approval", () -> ShadowDialog.getLatestDialog().findViewById(R.id.cu_dialog_btnOk) != null);
        AppHost.click(AppHost.latestDialog().findViewById(R.id.cu_dialog_btnOk));
        // Once approved, the button is gone and the backend record 201 has UserApproved set to 1.
        assertEquals(View.GONE, (int) AppHost.onMain(approve::getVisibility));
        for (JsonElement d : AppHost.backend.customerData(BackendStandIn.DEMO_PHONE).getAsJsonArray("taxDeclaration104"))
            if (d.getAsJsonObject().get("Id").getAsInt() == 201) assertEquals(1, d.getAsJsonObject().get("UserApproved").getAsInt());

        AppHost.click(detail.findViewById(R.id.ac_declaration_btnDocumentos));
        TaxDeclaration104BillsActivity bills = AppHost.openNext(TaxDeclaration104BillsActivity.class);
        assertEquals(year, text(bills, R.id.ac_bills_txtDate));
        ListView docs = bills.findViewById(R.id.ac_bills_list);
        // The documents screen lists a single document for this declaration.
        assertEquals(1, (int) AppHost.onMain(docs::getCount));
        assertEquals("Supermercado La Placita", AppHost.onMain(() -> ((Document) docs.getItemAtPosition(0)).getBussinessName()));

        // Opened without a declaration, the detail screen shows no figures instead of crashing.
        TaxDeclaration104DetailActivity none = AppHost.launch(TaxDeclaration104DetailActivity.class);
        // Without a declaration extra, the income field stays empty.
        assertEquals("", text(none, R.id.ac_declaration_detail_ingresos));
    }
}
