/*
 * Opens the recovery fragment from the login screen and presses reset with an empty field,
 * expecting the required-field error and no dialog. It then enters the e-mail of the backend's
 * demo customer and waits for the password-sent confirmation. Pressing OK on that dialog must
 * bring LoginFragment back into the same container.
 */
package com.ralsara.billio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The recovery screen refuses an empty e-mail, sends a known one, confirms and goes back to the login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PassRecoveryFragmentTest {

    @Test
    public void emptyMailIsRefusedKnownMailIsSentAndGoesBack() {
        AppHost.start();
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.click(login.findViewById(R.id.ac_login_btnRecuperarContrasenha));
        // Polls until the fragment in container_body is a PassRecoveryFragment with an inflated
        // view.
        View screen = AppHost.waitFor("the recovery screen", () -> {
            Object f = login.getSupportFragmentManager().findFragmentById(R.id.container_body);
            return f instanceof PassRecoveryFragment ? ((PassRecoveryFragment) f).getView() : null;
        });
        // The e-mail field reuses the ac_login_txtPhone id inside the recovery view, so it is
        // looked up in screen rather than in login.
        EditText mail = screen.findViewById(R.id.ac_login_txtPhone);

        AppHost.click(screen.findViewById(R.id.ac_login_btnReset));
        AppHost.onMain(() -> {
            assertEquals(login.getString(R.string.required_field), String.valueOf(mail.getError()));
            // The empty field is refused locally: no dialog opens.
            assertNull(AppHost.latestDialog());
        });

        String known = AppHost.backend.customerData(BackendStandIn.DEMO_PHONE).getAsJsonObject("clientinfo").get("Email").getAsString();
        AppHost.onMain(() -> mail.setText(known));
        AppHost.click(screen.findViewById(R.id.ac_login_btnReset));
        String sent = login.getString(R.string.password_sent);
        // Returns the dialog only once its message is the sent text, so an earlier dialog does not
        // end the wait.
        Dialog done = AppHost.waitFor("the confirmation", () -> {
            TextView message = AppHost.latestDialog().findViewById(R.id.cu_dialog_message);
            return message != null && sent.equals(message.getText().toString()) ? AppHost.latestDialog() : null;
        });
        AppHost.click(done.findViewById(R.id.cu_dialog_btnOk));
        AppHost.waitUntil("the login screen", () -> login.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof LoginFragment);
    }
}
