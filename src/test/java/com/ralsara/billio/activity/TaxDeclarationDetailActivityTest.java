/*
 * Opens TaxDeclarationDetailActivity for declaration 101 and compares its due dates, figures and
 * payment message with the year and month of that declaration in the backend's demo customer data.
 * It then confirms the approval dialog and checks that the approve button hides and that
 * UserApproved becomes 1, both on the backend and in the local Realm. Finally it checks that the
 * documents and report buttons start their screens with the declaration's id and period.
 * declaration101 is read a second time after approval to see the backend's updated copy.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.TaxDeclaration;
import com.selnovia.util.CurrencyUtils;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A monthly declaration's figures and due dates, its approval, and its documents and report buttons. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaxDeclarationDetailActivityTest {

    /**
     * Scans the backend's taxDeclaration array for Id 101 on each call, so a second call returns
     * the state after any change. If the entry is absent, the test fails with an AssertionError.
     */
    private static JsonObject declaration101() {
        for (JsonElement d : AppHost.backend.customerData(BackendStandIn.DEMO_PHONE).getAsJsonArray("taxDeclaration"))
            if (d.getAsJsonObject().get("Id").getAsInt() == 101) return d.getAsJsonObject();
        throw new AssertionError("no declaration 101");
    }

    /**
     * Reads the text on the main thread. The root passed in is the window's decor view, so any
     * view in the activity can be found.
     */
    private static String text(View screen, int id) {
        return AppHost.onMain(() -> ((TextView) screen.findViewById(id)).getText().toString());
    }

    @Test
    public void showsFiguresApprovesAndOpensDocumentsAndReport() {
        AppHost.startLoggedIn();
        JsonObject seed = declaration101();
        int year = seed.get("Year").getAsInt(), month = seed.get("Month").getAsInt();
        TaxDeclarationDetailActivity detail = AppHost.launch(TaxDeclarationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxDeclarationDetailActivity.class).putExtra("id", 101));
        View root = detail.getWindow().getDecorView();

        // Pads the month to two digits, so month 4 becomes 04, as the due dates and message show
        // it.
        String mm = String.format("%02d", month);
        assertEquals("15/" + mm, text(root, R.id.ac_main_txtFechaProximaPresentacion));
        assertEquals("11/" + mm, text(root, R.id.ac_main_txtFechaLimite));
        assertEquals(CurrencyUtils.formatGuaranies(4400000d), text(root, R.id.ac_declaration_detail_ingresos));
        assertEquals(CurrencyUtils.formatGuaranies(340000d), text(root, R.id.ac_declaration_detail_subtotal_saldo_pagar));
        assertEquals(CurrencyUtils.formatGuaranies(340000d), text(root, R.id.ac_main_txtMontoAbonar));
        assertEquals("Total a pagar a la SET por el periodo " + mm + "/" + year, text(root, R.id.ac_main_txtMontoAbonarMensaje));

        View approve = detail.findViewById(R.id.ac_tax_detail_btnAprobar);
        AppHost.click(approve);
        // The approve click opens a confirmation dialog, and its OK button is pressed only once
        // that dialog exists.
        AppHost.waitUntil("the approval", () -> ShadowDialog.getLatestDialog().findViewById(R.id.cu_dialog_btnOk) != null);
        AppHost.click(AppHost.latestDialog().findViewById(R.id.cu_dialog_btnOk));
        assertEquals(View.GONE, (int) AppHost.onMain(approve::getVisibility));
        assertEquals(1, declaration101().get("UserApproved").getAsInt());
        // The same approval must also be stored locally; it is read from Realm on the main thread.
        assertEquals(1, (int) AppHost.onMain(() ->
                Realm.getDefaultInstance().where(TaxDeclaration.class).equalTo("id", 101).findFirst().getUserApproved()));

        AppHost.click(detail.findViewById(R.id.ac_declaration_btnDocumentos));
        assertEquals(101, AppHost.openNext(TaxDeclarationBillsActivity.class).getIntent().getIntExtra("taxDeclarationId", 0));
        AppHost.click(detail.findViewById(R.id.img_reporte));
        Intent report = AppHost.openNext(ChartAccountReport.class).getIntent();
        assertEquals(year, report.getIntExtra("year", 0));
        // The report screen takes a zero-based month, so declaration month 4 is passed as 3.
        assertEquals(month - 1, report.getIntExtra("month", 0));
    }
}
