/*
 * Opens RegisterFragment from the login screen and presses register four times: with an empty
 * form, a partly filled one, a corrected password and an unchecked terms box. Each refusal is
 * checked before the next attempt. Focus moves drive two side effects, the RUC check digit and the
 * birth date picker, and a web dialog shows the terms. The final submit must open MainActivity and
 * store a backend customer whose document number and birth date combine what was entered. After
 * waiting for the synced client name, the session is cleared and the registered phone and password
 * must log in again.
 */
package com.ralsara.billio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;
import com.selnovia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The register form stops on missing fields, a short or unconfirmed password and unchecked
 * terms; leaving the RUC fills its check digit; the terms link opens the web dialog; a good form
 * registers, stores the session, opens the main screen, and the new user can log in later.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterFragmentTest {

    @Test
    public void formChecksThenRegistersAndLogsInLater() {
        AppHost.start();
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.click(login.findViewById(R.id.ac_login_btnRegister));
        // Polls until container_body holds a RegisterFragment with a view.
        View form = AppHost.waitFor("the register screen", () -> {
            Object f = login.getSupportFragmentManager().findFragmentById(R.id.container_body);
            return f instanceof RegisterFragment ? ((RegisterFragment) f).getView() : null;
        });
        String required = login.getString(R.string.required_field);
        // Looked up in form so the button is the register fragment's own, although the login
        // screen's button used the same id.
        View register = form.findViewById(R.id.ac_login_btnRegister);

        AppHost.click(register);
        AppHost.onMain(() -> {
            // Each of these four fields must carry the required-field error after the empty
            // submit.
            for (int id : new int[]{R.id.ac_login_txtMail, R.id.ac_login_txtPhone, R.id.ac_login_txtRuc, R.id.ac_login_txtBirthdayDate})
                assertEquals(required, String.valueOf(((EditText) form.findViewById(id)).getError()));
            // No dialog opens on an empty form; the field errors alone stop it.
            assertNull(AppHost.latestDialog());
        });

        EditText ruc = form.findViewById(R.id.ac_login_txtRuc);
        EditText birth = form.findViewById(R.id.ac_login_txtBirthdayDate);
        AppHost.onMain(() -> {
            text(form, R.id.ac_login_txtNombre, "Ana");
            text(form, R.id.ac_login_txtApellido, "Rojas");
            text(form, R.id.ac_login_txtPhone, "0991777888");
            text(form, R.id.ac_login_txtMail, "ana.rojas@example.com");
            text(form, R.id.ac_login_txtPassword, "clave");
            text(form, R.id.ac_login_txtPasswordConfirm, "clave1");
            ruc.setText("1234567");
            // Focusing the RUC and then the birth date makes the RUC lose focus, which fills the
            // check digit and opens the date picker.
            ruc.requestFocus();
            birth.requestFocus(); // leaving the RUC fills its check digit; the birth date opens its picker
        });
        AppHost.onMain(() -> {
            assertEquals("9", ((EditText) form.findViewById(R.id.ac_login_txtRucDV)).getText().toString());
            DatePickerDialog picker = (DatePickerDialog) AppHost.latestDialog();
            // DatePicker months are zero-based, so index 2 is the third month, written as 03 both
            // in the field and in the stored BirthDate.
            picker.updateDate(1990, 2, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        AppHost.waitUntil("the picked date", () -> "05/03/1990".equals(birth.getText().toString()));
        // A five-character password and a mismatched confirmation now block the submit, while the
        // filled mail field no longer has an error.
        AppHost.click(register);
        AppHost.onMain(() -> {
            assertEquals("La contraseña debe tener al menos 6 caracteres", String.valueOf(((EditText) form.findViewById(R.id.ac_login_txtPassword)).getError()));
            assertEquals("Las contraseñas deben ser iguales", String.valueOf(((EditText) form.findViewById(R.id.ac_login_txtPasswordConfirm)).getError()));
            assertNull(((EditText) form.findViewById(R.id.ac_login_txtMail)).getError());
            // Setting the password to the confirmation's value satisfies both password rules for
            // the next submit.
            text(form, R.id.ac_login_txtPassword, "clave1");
        });

        // With every field valid, the only remaining check is the unchecked terms box, which opens
        // a message dialog instead of registering.
        AppHost.click(register);
        Dialog terms = AppHost.latestDialog();
        assertEquals("Debe leer y aceptar los términos y condiciones", message(terms));
        AppHost.click(terms.findViewById(R.id.cu_dialog_btnOk));

        AppHost.click(form.findViewById(R.id.ac_login_txtTerms));
        Dialog web = AppHost.latestDialog();
        AppHost.onMain(() -> {
            assertEquals(login.getString(R.string.terms_title), ((TextView) web.findViewById(R.id.cu_dialog_title)).getText().toString());
            // The WebView sits where other dialogs put their message text, under
            // cu_dialog_message.
            assertEquals("https://app.example/terminos.html", shadowOf((WebView) web.findViewById(R.id.cu_dialog_message)).getLastLoadedUrl());
        });
        AppHost.click(web.findViewById(R.id.cu_dialog_btnOk));

        AppHost.click(form.findViewById(R.id.ac_login_chkTerms));
        assertTrue(AppHost.onMain(() -> ((CheckBox) form.findViewById(R.id.ac_login_chkTerms)).isChecked()));
        AppHost.click(register);
        AppHost.openNext(MainActivity.class);
        JsonObject info = AppHost.backend.customerData("0991777888").getAsJsonObject("clientinfo");
        // The stored document number joins the RUC and its check digit with a hyphen.
        assertEquals("1234567-9", info.get("DocumentNumber").getAsString());
        // The date picked earlier reaches the backend as a timestamp at midnight.
        assertEquals("1990-03-05T00:00:00", info.get("BirthDate").getAsString());
        // Waits until the client info loaded by SyncHelper carries the new name, which shows the
        // session stored on registering was used for the sync.
        AppHost.waitUntil("the new user's data synced with the stored session",
                () -> SyncHelper.loadClientInfo() != null && "Ana".equals(SyncHelper.loadClientInfo().getName()));

        // Later, without the session, the stored credentials log in on the login screen.
        String user = AppHost.onMain(() -> SessionManager.getAccessData().getUsuario());
        // Clears the stored session so that the next LoginActivity shows the login form instead of
        // moving on.
        AppHost.onMain(() -> SettingsStore.save("CURRENT_USER", null, true));
        LoginActivity again = AppHost.launch(LoginActivity.class);
        AppHost.onMain(() -> {
            ((TextView) again.findViewById(R.id.ac_login_txtPhone)).setText(user);
            ((TextView) again.findViewById(R.id.ac_login_txtPassword)).setText("clave1");
        });
        AppHost.click(again.findViewById(R.id.ac_login_btnLogin));
        AppHost.openNext(MainActivity.class);
    }

    /**
     * Touches views directly, so it must run on the main thread, as each call here does inside
     * AppHost.onMain.
     */
    private static void text(View form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /**
     * Reads the dialog's message text on the main thread.
     */
    private static String message(Dialog dialog) {
        return AppHost.onMain(() -> ((TextView) dialog.findViewById(R.id.cu_dialog_message)).getText().toString());
    }
}
