/*
 * Logs in over a stored Clientinfo that has only IVA, then waits until the main screen shows the
 * accountant name from the backend's demo data, which marks the end of the first user-data sync.
 * It derives the expected IVA card from the newest presented declaration and the Renta card from
 * the current year's entry. It then stores a newer declaration and syncs again to reach the
 * balance-in-favour state. Next it walks every drawer entry, the chat link and the add-bill button
 * against the next started activity. Last, it pauses and resumes the main screen around a send on
 * EditActivity, to check that the outbox notice appears on the first resume only.
 */
package com.ralsara.billio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.activity.AccountActivity;
import com.ralsara.billio.activity.BandejaActivity;
import com.ralsara.billio.activity.BillsActivity;
import com.ralsara.billio.activity.CapturaActivity;
import com.ralsara.billio.activity.ChartExpensesByAccount;
import com.ralsara.billio.activity.ChatActivity;
import com.ralsara.billio.activity.EditActivity;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.activity.RentaDetailActivity;
import com.ralsara.billio.activity.TaxDeclaration104Activity;
import com.ralsara.billio.activity.TaxDeclarationActivity;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.entity.TaxDeclaration;
import com.selnovia.util.CurrencyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The IVA, Renta and accountant cards and the drawer follow each user-data sync; chat, capture and the outbox notice. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainFragmentTest {

    /**
     * Touches the view directly, so it is for code already on the main thread, such as the
     * waitUntil conditions. text wraps it in AppHost.onMain for calls from the test thread.
     */
    private static String shown(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity main, int id) {
        return AppHost.onMain(() -> shown(main, id));
    }

    private static int visibility(MainActivity main, int id) {
        return AppHost.onMain(() -> main.findViewById(id).getVisibility());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next started
     * screen in order. waitFor keeps polling while it is still null.
     */
    private static String nextScreen() {
        return AppHost.waitFor("a screen to be started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getComponent().getClassName();
    }

    @Test
    public void cardsAndDrawerFollowTheSyncAndEachEntryOpensItsScreen() {
        AppHost.start();
        // Stored by an earlier sync: an IVA client, before its accountant, IRP and first declaration.
        AppHost.store(Clientinfo.class, "{\"Id\":1,\"HasIVA\":true,\"HasIRP\":false,\"HasIRPC\":false}");
        MainActivity main = AppHost.logIn(AppHost.launch(LoginActivity.class));
        JsonObject server = AppHost.backend.customerData(BackendStandIn.DEMO_PHONE);
        JsonObject info = server.getAsJsonObject("clientinfo");
        String accountant = info.get("accountantName").getAsString() + " " + info.get("accountantLastName").getAsString();
        // The accountant name only arrives with the sync, so waiting for it ensures the other
        // cards are bound from synced data before they are read.
        AppHost.waitUntil("the cards to refresh after the sync", () -> accountant.equals(shown(main, R.id.ac_main_txtContadorNombre)));
        assertEquals("Tu contador asignado", text(main, R.id.ac_main_txtContadorLeyenda));
        assertEquals("MIS FACTURAS", text(main, R.id.toolbar_title));

        // IVA card: the newest presented declaration (the first bind, without one, hid its message).
        JsonObject newest = null;
        for (JsonElement e : server.getAsJsonArray("taxDeclaration")) {
            JsonObject d = e.getAsJsonObject();
            // Keeps the presented declaration with the largest period. Because the comparison is
            // strict, a tie keeps the first one met.
            if (d.get("Presented").getAsBoolean() && (newest == null || period(d) > period(newest))) newest = d;
        }
        assertEquals(View.VISIBLE, visibility(main, R.id.ac_main_menuIva));
        // The card shows that declaration's MontoAbonar through the same guaraní formatting.
        assertEquals(CurrencyUtils.formatGuaranies(newest.get("MontoAbonar").getAsDouble()), text(main, R.id.ac_main_txtMontoAbonar));
        // %02d pads both fields, so month 4 shows as 04 while the year keeps all its digits.
        assertEquals(String.format("Total a pagar a la SET por el periodo %02d/%02d", newest.get("Month").getAsInt(), newest.get("Year").getAsInt()),
                text(main, R.id.ac_main_txtMontoAbonarMensaje));
        assertEquals(View.VISIBLE, visibility(main, R.id.ac_main_txtMontoAbonarMensaje));
        // The newest presented declaration here is expected to carry no balance in favour, so the
        // no-balance text shows.
        assertEquals("No posee saldo a favor", text(main, R.id.ac_main_txtSaldoFavorMensaje));
        assertEquals(info.get("vencimientoShort").getAsString(), text(main, R.id.ac_main_txtFechaProximaPresentacion));
        assertEquals(info.get("ultimaFechaDocumentos").getAsString(), text(main, R.id.ac_main_txtFechaLimite));

        // Renta card: the current year's figures, now that the client has IRP.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        JsonObject renta = null;
        for (JsonElement e : server.getAsJsonArray("rentas"))
            if (e.getAsJsonObject().get("Year").getAsInt() == year) renta = e.getAsJsonObject();
        assertEquals(View.VISIBLE, visibility(main, R.id.ac_main_menuRenta));
        assertEquals(CurrencyUtils.formatGuaranies(renta.get("Pay").getAsDouble()), text(main, R.id.ac_main_txtRentaMontoAbonar));
        assertEquals(CurrencyUtils.formatGuaranies(renta.get("Income").getAsDouble()), text(main, R.id.ac_main_txtRentaIngresos));
        assertEquals(CurrencyUtils.formatGuaranies(renta.get("Outcome").getAsDouble()), text(main, R.id.ac_main_txtRentaCompras));

        // A newer declaration with a balance in favour shows after the next sync.
        AppHost.store(TaxDeclaration.class, "{\"Id\":990,\"Year\":" + (year + 1) + ",\"Month\":1,\"Presented\":true,\"Deleted\":false,\"MontoAbonar\":0,\"SaldoAcumulado\":50000}");
        // Runs the sync on the main thread. The cards rebind later, which the test detects by
        // waiting for the message to change.
        AppHost.onMain(() -> SyncHelper.syncUserData());
        AppHost.waitUntil("the balance in favour", () -> "Saldo a favor hasta la fecha".equals(shown(main, R.id.ac_main_txtSaldoFavorMensaje)));
        assertEquals(CurrencyUtils.formatGuaranies(50000), text(main, R.id.ac_main_txtSaldoFavor));
        // With nothing to pay, the amount field is empty. The message below uses %d, so the year
        // is not padded.
        assertEquals("", text(main, R.id.ac_main_txtMontoAbonar));
        assertEquals(String.format("No posee cuenta a pagar a la set por el periodo 01/%d", year + 1), text(main, R.id.ac_main_txtMontoAbonarMensaje));
        assertEquals(View.VISIBLE, visibility(main, R.id.ac_main_imgSaldoFavor));

        // The drawer, rebuilt for IVA and IRP: each entry opens its screen.
        List<String> labels = Arrays.asList("Mis datos", "Documentos", "Gastos por cuenta", "Presentaciones IVA", "Formulario 104", "Renta", "Bandeja de salida");
        List<Class<?>> screens = Arrays.asList(AccountActivity.class, BillsActivity.class, ChartExpensesByAccount.class, TaxDeclarationActivity.class,
                TaxDeclaration104Activity.class, RentaDetailActivity.class, BandejaActivity.class);
        ListView drawer = main.findViewById(R.id.drawer_list);
        assertEquals(labels.size(), (int) AppHost.onMain(drawer::getCount));
        for (int i = 0; i < labels.size(); i++) {
            // Copies the loop index into an effectively final local so the lambdas can capture it.
            int row = i;
            assertEquals(labels.get(i), AppHost.onMain(() -> drawer.getItemAtPosition(row)));
            // Passes a null view, so the drawer's click handling has to work from the position
            // alone.
            AppHost.onMain(() -> drawer.performItemClick(null, row, row));
            assertEquals(screens.get(i).getName(), nextScreen());
        }
        AppHost.click(main.findViewById(R.id.ac_main_txtIniciarChat));
        assertEquals(ChatActivity.class.getName(), nextScreen());
        AppHost.click(main.findViewById(R.id.ac_main_btnAddBill));
        assertEquals(CapturaActivity.class.getName(), nextScreen());

        // Send on the review screen: the main screen tells of the outbox once, when it shows again.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing first makes the later resume a real return to the main screen, which is when it
        // checks for the outbox.
        AppHost.onMain(() -> host.callActivityOnPause(main));
        EditActivity edit = AppHost.launch(EditActivity.class);
        AppHost.click(edit.findViewById(R.id.ac_edit_btnSend));
        // The send happened while main was paused, so this resume is where the notice appears.
        AppHost.onMain(() -> host.callActivityOnResume(main));
        Dialog notice = AppHost.latestDialog();
        assertTrue(AppHost.onMain(notice::isShowing));
        assertTrue(AppHost.onMain(() -> ((TextView) notice.findViewById(R.id.cu_dialog_message)).getText().toString()).contains("Bandeja de salida"));
        AppHost.click(notice.findViewById(R.id.cu_dialog_btnOk));
        AppHost.onMain(() -> host.callActivityOnPause(main));
        AppHost.onMain(() -> host.callActivityOnResume(main));
        // A second pause and resume raises no new dialog: the latest is still the dismissed
        // notice, so it is shown only once per send.
        assertSame(notice, AppHost.latestDialog());
        assertFalse(AppHost.onMain(notice::isShowing));
    }

    /**
     * Orders declarations by year, then month. Y*100+12 is below (Y+1)*100+1 because months stay
     * within 1 to 12.
     */
    private static int period(JsonObject declaration) {
        return declaration.get("Year").getAsInt() * 100 + declaration.get("Month").getAsInt();
    }
}
