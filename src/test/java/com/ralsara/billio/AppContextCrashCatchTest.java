/*
 * Starts the app logged in against the test backend, then throws uncaught exceptions on a worker
 * thread and on the main looper. For each crash, it polls the backend for the log and checks its
 * fields. It then checks that the same log reached the "ShowLogBroadcast" receiver and that
 * MainActivity still answers on the main thread.
 */
package com.ralsara.billio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Crashes on a background thread and on the UI thread are logged to the server and broadcast, and the app goes on. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppContextCrashCatchTest {

    @Test
    public void crashesOnAnyThreadAreLoggedAndTheAppGoesOn() throws InterruptedException {
        System.setProperty(PhoneMainLoop.PROPERTY, "true");
        MainActivity main = AppHost.startLoggedIn();
        // The receiver adds to this list on the main thread while the test thread reads it during
        // the wait, hence a concurrent list.
        List<JsonObject> shown = new CopyOnWriteArrayList<>();
        // Registered on the main thread, before either crash, so both broadcasts are caught.
        AppHost.onMain(() -> LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shown.add(JsonParser.parseString(intent.getStringExtra("log")).getAsJsonObject());
            }
        }, new IntentFilter("ShowLogBroadcast")));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("background boom");
        }, "crashing-worker");
        worker.start();
        // join returns once the worker has died, but the log may reach the backend later, so
        // logged polls for it.
        worker.join();
        JsonObject background = logged("background boom");
        // Message2 must name the thread that crashed, here "crashing-worker".
        assertTrue(background.get("Message2").getAsString().contains("crashing-worker"));

        // The exception is thrown by the main looper itself, and the app must survive it without
        // finishing.
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalArgumentException("ui boom");
        });
        JsonObject ui = logged("ui boom");
        assertTrue(ui.get("Message1").getAsString().contains("UI thread"));

        for (JsonObject log : new JsonObject[] {background, ui}) {
            assertEquals(BackendStandIn.DEMO_PHONE, log.get("Identity").getAsString());
            assertEquals("ANDROID", log.get("Platform").getAsString());
            assertEquals("ERROR", log.get("Facility").getAsString());
            // The pattern expects Android version 35 and app version 1.0, followed by a non-empty
            // model.
            assertTrue(log.get("DeviceInfo").getAsString().matches("Android Version: 35 / App Version: 1\\.0-> Model:.+"));
        }
        // Both were broadcast as they were sent, and the main thread still answers.
        AppHost.waitUntil("both broadcasts", () -> shown.contains(withoutStamp(background)) && shown.contains(withoutStamp(ui)));
        assertTrue(AppHost.onMain(() -> !main.isFinishing() && ((TextView) main.findViewById(R.id.ac_main_txtContadorNombre)).getText().length() > 0));
    }

    /** Waits for the server to receive the log whose messages mention this text. */
    private static JsonObject logged(String text) {
        return AppHost.waitFor("the log of " + text, () -> {
            // The logs are read fresh on each poll. The first log whose JSON text contains the
            // message is returned; null keeps the wait going.
            for (JsonObject log : AppHost.backend.logs())
                if (log.toString().contains(text)) return log;
            return null;
        });
    }

    private static JsonObject withoutStamp(JsonObject log) {
        // Copied so the removal does not change the log checked above. A broadcast log must equal
        // the server's log once ReceivedAt is removed.
        JsonObject copy = log.deepCopy();
        copy.remove("ReceivedAt");
        return copy;
    }
}
