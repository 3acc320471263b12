/*
 * Drives the account screen end to end under Robolectric, from a logged-in start through the
 * drawer. It reads the seven form fields as one pipe-joined string and checks that an emptied name
 * is refused with an error and no new dialog. It then edits the name, document number, check digit
 * and birth date, submits, and waits for the confirmation dialog. Next it checks the client info
 * the backend stored and waits for the local synced copy to catch up. Finally it reopens the
 * screen, which must show the new values.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * "Mis datos" shows the synced client info, refuses an empty required field, sends the
 * update, resyncs, and shows the new values on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountActivityTest {

    @Test
    public void showsChecksUpdatesAndShowsNewValuesNextVisit() {
        AccountActivity account = open(AppHost.startLoggedIn());
        assertEquals("Carlos|Giménez|0981123456|carlos.gimenez@example.com|1234567|9|12/04/1985", fields(account));

        AppHost.onMain(() -> ((EditText) account.findViewById(R.id.ac_login_txtNombre)).setText(""));
        // Keeping the newest dialog from before the click lets the check below prove that a
        // refused submit opened no dialog at all.
        Dialog before = AppHost.latestDialog();
        AppHost.click(account.findViewById(R.id.ac_login_btnRegister));
        AppHost.onMain(() -> {
            assertEquals(account.getString(R.string.required_field), String.valueOf(((EditText) account.findViewById(R.id.ac_login_txtNombre)).getError()));
            assertSame(before, AppHost.latestDialog());
        });

        EditText birth = account.findViewById(R.id.ac_login_txtBirthdayDate);
        AppHost.onMain(() -> {
            ((EditText) account.findViewById(R.id.ac_login_txtNombre)).setText("Carlos Alberto");
            ((EditText) account.findViewById(R.id.ac_login_txtRuc)).setText("7654321");
            ((EditText) account.findViewById(R.id.ac_login_txtRucDV)).setText("3");
            // An ACTION_UP touch on the birth field opens the date picker, which becomes the
            // newest dialog. Months are zero-based, so updateDate(1986, 0, 20) means 20 January
            // and the field shows 20/01/1986.
            birth.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            DatePickerDialog picker = (DatePickerDialog) AppHost.latestDialog();
            picker.updateDate(1986, 0, 20);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // The picked date reaches the field later, so the test waits instead of asserting at once.
        AppHost.waitUntil("the picked date", () -> "20/01/1986".equals(birth.getText().toString()));
        AppHost.click(account.findViewById(R.id.ac_login_btnRegister));
        // The lambda returns null until the newest dialog's message reads the confirmation text,
        // so an earlier dialog keeps the wait going.
        Dialog done = AppHost.waitFor("the confirmation", () -> {
            TextView message = AppHost.latestDialog().findViewById(R.id.cu_dialog_message);
            return message != null && "Datos actualizados".equals(message.getText().toString()) ? AppHost.latestDialog() : null;
        });
        JsonObject info = AppHost.backend.customerData(BackendStandIn.DEMO_PHONE).getAsJsonObject("clientinfo");
        // The server stores the number and check digit joined by a hyphen and the birth date as an
        // ISO timestamp. The screen splits the number into two fields and shows the date as
        // day/month/year.
        assertEquals("Carlos Alberto|7654321-3|1986-01-20T00:00:00",
                info.get("Name").getAsString() + "|" + info.get("DocumentNumber").getAsString() + "|" + info.get("BirthDate").getAsString());
        // The next visit reads the locally synced client info, so without this wait the last
        // assertion could see the old values.
        AppHost.waitUntil("the resync", () -> "7654321-3".equals(SyncHelper.loadClientInfo().getDocumentNumber()));

        AppHost.click(done.findViewById(R.id.cu_dialog_btnOk));
        AccountActivity again = open(AppHost.openNext(MainActivity.class));
        // Only the edited fields change; surname, phone and mail keep their synced values.
        assertEquals("Carlos Alberto|Giménez|0981123456|carlos.gimenez@example.com|7654321|3|20/01/1986", fields(again));
    }

    /** Opens "Mis datos" from the main screen's drawer. */
    private static AccountActivity open(MainActivity main) {
        ListView drawer = main.findViewById(R.id.drawer_list);
        // The drawer's entries arrive after the main screen starts, so the click waits until item
        // 0 is the account entry.
        AppHost.waitUntil("the drawer's screens", () -> "Mis datos".equals(drawer.getAdapter().getItem(0)));
        AppHost.onMain(() -> drawer.performItemClick(null, 0, 0));
        return AppHost.openNext(AccountActivity.class);
    }

    /**
     * Joins the seven fields' texts with '|' in screen order, name through birth date, so one
     * assertEquals covers the whole form. The first value gets no separator because the builder is
     * still empty.
     */
    private static String fields(AccountActivity a) {
        return AppHost.onMain(() -> {
            StringBuilder out = new StringBuilder();
            for (int id : new int[]{R.id.ac_login_txtNombre, R.id.ac_login_txtApellido, R.id.ac_login_txtPhone, R.id.ac_login_txtMail,
                    R.id.ac_login_txtRuc, R.id.ac_login_txtRucDV, R.id.ac_login_txtBirthdayDate})
                out.append(out.length() == 0 ? "" : "|").append(((EditText) a.findViewById(id)).getText());
            return out.toString();
        });
    }
}
