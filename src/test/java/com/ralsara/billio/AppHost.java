package com.ralsara.billio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Hosts the app under Robolectric as a phone would (see ../shared/BUILD.md): the test class runs
 * with {@code @LooperMode(INSTRUMENTATION_TEST)} and {@code @LazyApplication(ON)}, the app's own
 * Application is created on the main looper (where AppContext stays inside its crash-catch loop),
 * and this class does the host's part: opening the activities the app starts, handing back their
 * results and running the services it starts. One app test method per test class.
 */
public final class AppHost {
    public static final long TIMEOUT_MS = 30000;
    public static BackendStandIn backend;

    private AppHost() {}

    /** Starts the backend stand-in, then the app, and waits until AppContext has started. */
    public static AppContext start() {
        backend = BackendStandIn.start();
        new Handler(Looper.getMainLooper()).post(RuntimeEnvironment::getApplication);
        waitUntil("the app to start", () -> AppContext.getInstance() != null);
        return AppContext.getInstance();
    }

    /**
     * Starts the app and logs in as the demo customer through the login screen, as a customer
     * does; returns the main screen once the user-data sync has filled it.
     */
    public static MainActivity startLoggedIn() {
        start();
        return logIn(launch(LoginActivity.class));
    }

    /** Logs in as the demo customer on this login screen; returns the main screen once synced. */
    public static MainActivity logIn(LoginActivity login) {
        onMain(() -> {
            ((TextView) login.findViewById(R.id.ac_login_txtPhone)).setText(BackendStandIn.DEMO_PHONE);
            ((TextView) login.findViewById(R.id.ac_login_txtPassword)).setText(BackendStandIn.DEMO_PASSWORD);
        });
        click(login.findViewById(R.id.ac_login_btnLogin));
        MainActivity main = openNext(MainActivity.class);
        waitUntil("the user-data sync", () -> ((TextView) main.findViewById(R.id.ac_main_txtContadorNombre)).getText().length() > 0);
        return main;
    }

    public static <T> T onMain(Callable<T> work) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                result.set(work.call());
            } catch (Throwable t) {
                error.set(t);
            }
        });
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    public static void onMain(Runnable work) {
        onMain(() -> {
            work.run();
            return null;
        });
    }

    public static <A extends Activity> A launch(Class<A> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    public static <A extends Activity> A launch(Class<A> activityClass, Intent intent) {
        return onMain(() -> Robolectric.buildActivity(activityClass, intent).setup().get());
    }

    /** The host's part of startActivity: waits for the app to start that activity, and opens it. */
    public static <A extends Activity> A openNext(Class<A> expected) {
        Intent intent = waitFor("an activity to be started", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** Hands a result back to the activity that asked for it, as the host does when the other one finishes. */
    public static void deliverResult(Activity to, Activity finished) {
        onMain(() -> {
            Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
            shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        });
    }

    /** Runs the next service the app started, on a worker thread as an IntentService does. */
    public static <S extends IntentService> S runNextService(Class<S> expected) {
        Intent intent = waitFor("a service to be started", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Started as the system starts it: onHandleIntent runs on the service's own looper thread
        // (not the main thread, where the controller's startCommand would run it), then stopSelf
        // ends the service and that looper, so what was posted to it later is never handled.
        IntentServiceController<S> service = onMain(() -> Robolectric.buildIntentService(expected, intent).create());
        Thread worker = new Thread(() -> {
            Looper.prepare();
            ReflectionHelpers.callInstanceMethod(service.get(), "onHandleIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            service.get().stopSelf(1);
            Looper.myLooper().quit();
        }, "IntentService[" + expected.getSimpleName() + "]");
        worker.start();
        try {
            worker.join(TIMEOUT_MS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (!worker.isAlive()) {
            onMain(() -> service.destroy());
        }
        return service.get();
    }

    /** Taps the main screen's drawer entry with this label; returns the screen it opens. */
    public static <A extends Activity> A openFromDrawer(MainActivity main, String label, Class<A> expected) {
        onMain(() -> {
            ListView list = main.findViewById(R.id.drawer_list);
            for (int i = 0; i < list.getCount(); i++)
                if (label.equals(list.getItemAtPosition(i))) return list.performItemClick(null, i, i);
            throw new AssertionError("No drawer entry " + label);
        });
        return openNext(expected);
    }

    /** Taps row i of a list whose rows handle their own clicks. */
    public static void clickRow(ListView list, int i) {
        onMain(() -> list.getAdapter().getView(i, null, list).performClick());
    }

    /** Puts records in the app's store as a sync does: each JSON object read by Gson. */
    public static void store(Class<? extends RealmModel> type, String... json) {
        onMain(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            for (String j : json) realm.insertOrUpdate(new Gson().fromJson(j, type));
            realm.commitTransaction();
            realm.close();
        });
    }

    public static void click(View view) {
        onMain(() -> view.performClick());
    }

    public static Dialog latestDialog() {
        return onMain(ShadowDialog::getLatestDialog);
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        waitFor(what, () -> onMain(() -> condition.getAsBoolean()) ? Boolean.TRUE : null);
    }

    public static <T> T waitFor(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            T found = onMain(value::get);
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
        return null;
    }

    /** Draws the activity's window at a phone's size into target/screens/NAME.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) {
        return onMain(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        });
    }
}
