/*
 * Starts the app and checks that its realm exists and that the splash shows version "1.0". It
 * waits until the ads sync has both stored LAST_UPDATE_SINCRO and filled app.ads. Without a stored
 * session the splash must open the login screen; after a CURRENT_USER session is saved, a second
 * launch must open the main screen.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.ralsara.billio.AppContext;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.selnovia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The app starts, the splash shows the version, syncs the ads and routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherActivityTest {

    @Test
    public void splashRoutesToLoginWithoutSessionAndToMainWithOne() {
        AppContext app = AppHost.start();
        assertNotNull(AppContext.getInstance().realm);

        LauncherActivity splash = AppHost.launch(LauncherActivity.class);
        assertEquals("1.0", AppHost.onMain(() -> ((TextView) splash.findViewById(R.id.ac_splash_versionName)).getText().toString()));
        // Both conditions are polled, because the sync finishes after the splash is shown.
        AppHost.waitUntil("the ads sync", () -> SettingsStore.load("LAST_UPDATE_SINCRO") != null && !app.ads.isEmpty());
        AppHost.openNext(LoginActivity.class);

        // The saved session holds an access token with type bearer, which is enough for the splash
        // to route to the main screen.
        SettingsStore.save("CURRENT_USER", "{\"access_token\":\"t\",\"token_type\":\"bearer\"}", true);
        AppHost.launch(LauncherActivity.class);
        AppHost.openNext(MainActivity.class);
    }
}
