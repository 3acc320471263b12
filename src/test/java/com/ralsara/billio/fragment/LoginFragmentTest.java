package com.ralsara.billio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.backend.BackendStandIn;
import com.selnovia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * On the login screen: a wrong password shows the login error and stays; "register
 * later" opens the main screen with no session and its no-data texts; a good login stores the
 * session in account.realm, syncs the ads, opens the main screen, and the next start skips the login;
 * a password holding '&' and '+' logs in as well.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginFragmentTest {

    @Test
    public void wrongPasswordRegisterLaterThenLoginAndRestart() throws IOException {
        AppContext app = AppHost.start();
        LoginActivity login = AppHost.launch(LoginActivity.class);

        AppHost.onMain(() -> {
            ((TextView) login.findViewById(R.id.ac_login_txtPhone)).setText(BackendStandIn.DEMO_PHONE);
            ((TextView) login.findViewById(R.id.ac_login_txtPassword)).setText("wrong-pass");
        });
        AppHost.click(login.findViewById(R.id.ac_login_btnLogin));
        String loginError = login.getString(R.string.login_error);
        AppHost.waitUntil("the login error", () -> {
            TextView message = AppHost.latestDialog().findViewById(R.id.cu_dialog_message);
            return message != null && loginError.equals(message.getText().toString());
        });
        AppHost.onMain(() -> {
            assertFalse(login.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            assertNull(SettingsStore.load("CURRENT_USER", true));
        });
        AppHost.click(AppHost.latestDialog().findViewById(R.id.cu_dialog_btnOk));

        // Register later opens the main screen without a session, showing no data.
        AppHost.click(login.findViewById(R.id.ac_login_btnRegisterLater));
        MainActivity guest = AppHost.openNext(MainActivity.class);
        AppHost.onMain(() -> {
            assertEquals("Comunicate con un asesor", ((TextView) guest.findViewById(R.id.ac_main_txtContadorNombre)).getText().toString());
            assertEquals("Al activar tu cuenta te asignaremos un contador", ((TextView) guest.findViewById(R.id.ac_main_txtContadorLeyenda)).getText().toString());
            assertEquals(View.GONE, guest.findViewById(R.id.ac_main_menuIva).getVisibility());
            assertEquals(View.GONE, guest.findViewById(R.id.ac_main_menuRenta).getVisibility());
            assertEquals(1, ((ListView) guest.findViewById(R.id.drawer_list)).getAdapter().getCount());
        });

        // The good password stores the session in account.realm and opens the synced main screen.
        AppHost.logIn(AppHost.launch(LoginActivity.class));
        AppHost.onMain(() -> {
            assertNotNull(SettingsStore.load("CURRENT_USER", true));
            assertNull(SettingsStore.load("CURRENT_USER"));
            assertEquals(BackendStandIn.DEMO_PHONE, SessionManager.getAccessData().getUsuario());
            assertNotNull(SettingsStore.load("LAST_UPDATE_SINCRO"));
            assertFalse(app.ads.isEmpty());
        });

        // The next start goes straight to the main screen.
        AppHost.launch(LoginActivity.class);
        AppHost.openNext(MainActivity.class);

        // A customer whose password holds '&' and '+' logs in too: the form values go URL-encoded.
        register("0991555666", "Mate&Chipa+9");
        AppHost.onMain(() -> SettingsStore.save("CURRENT_USER", null, true));
        LoginActivity again = AppHost.launch(LoginActivity.class);
        AppHost.onMain(() -> {
            ((TextView) again.findViewById(R.id.ac_login_txtPhone)).setText("0991555666");
            ((TextView) again.findViewById(R.id.ac_login_txtPassword)).setText("Mate&Chipa+9");
        });
        AppHost.click(again.findViewById(R.id.ac_login_btnLogin));
        AppHost.openNext(MainActivity.class);
    }

    /** Registers a customer on the backend stand-in, as the register screen's JSON request does. */
    private static void register(String phone, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("PhoneNumber", phone);
        body.addProperty("Password", password);
        body.addProperty("ConfirmPassword", password);
        HttpURLConnection post = (HttpURLConnection) new URL(AppHost.backend.baseUrl() + "/api/Account/Register").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }
}
