package com.ralsara.billio;

import com.ralsara.billio.activity.LauncherActivity;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start command (not a test of its own): starts the backend stand-in and the app,
 * goes from the splash to the login screen, logs in as the demo customer and reaches the main
 * screen, leaving a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        AppHost.start();
        AppHost.screenshot(AppHost.launch(LauncherActivity.class), "1-launcher");

        LoginActivity login = AppHost.openNext(LoginActivity.class);
        AppHost.screenshot(login, "2-login");
        AppHost.screenshot(AppHost.logIn(login), "3-main");
    }
}
