/*
 * Uses the helper classes against a launched LoginActivity and the app context. It covers
 * ActivityNavigator through the activity's helper, AppUtils validation, bitmaps and device id,
 * BackgroundTask, currency and date formatting, FontCache and SettingsStore. The sections share
 * only the one started app. Main-thread work goes through AppHost.onMain, and asynchronous results
 * are awaited with AppHost.waitUntil.
 */
package com.selnovia.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The helpers the screens rest on, used from a screen as the app uses them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    @Test
    public void helpersServeTheScreens() {
        AppContext app = AppHost.start();
        LoginActivity login = AppHost.launch(LoginActivity.class);

        // ActivityNavigator: extras (serializable, or the parcelable slot), finish, clear task.
        IntentExtra year = new IntentExtra();
        year.setKey("year");
        year.setSerializableValue(2024);
        IntentExtra empty = new IntentExtra();
        empty.setKey("none");
        // The two trues ask to finish this screen and to clear the task, as the assertions below
        // show. empty has no value, yet its key still lands on the intent.
        assertTrue(AppHost.onMain(() -> login.getHelper().startActivityWithFlags(MainActivity.class, true, true, year, empty)));
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the activity's shadow.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2024, started.getSerializableExtra("year"));
        assertTrue(started.hasExtra("none"));
        // The flags must equal CLEAR_TASK | NEW_TASK exactly, so adding any other flag would fail
        // here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertTrue(login.isFinishing());

        // AppUtils: the required-field and length checks mark the field with their red message.
        AppHost.onMain(() -> {
            EditText phone = login.findViewById(R.id.ac_login_txtPhone);
            String required = login.getString(R.string.required_field);
            phone.setText("");
            assertFalse(AppUtils.validateNotEmpty(phone, required));
            Spanned error = (Spanned) phone.getError();
            assertEquals(required, error.toString());
            // The error is a Spanned carrying a red ForegroundColorSpan, not a plain string.
            assertEquals(Color.RED, error.getSpans(0, error.length(), ForegroundColorSpan.class)[0].getForegroundColor());
            phone.setText("098");
            assertTrue(AppUtils.validateNotEmpty(phone, required));
            // A passing check clears the error left by the failing one.
            assertNull(phone.getError());
            // With limit 3, the three-character "098" fails and four characters pass: the text
            // must be longer than the limit.
            assertFalse(AppUtils.validateMaxLength(phone, 3, "Muy corto"));
            assertEquals("Muy corto", phone.getError().toString());
            phone.setText("0981");
            assertTrue(AppUtils.validateMaxLength(phone, 3, "Muy corto"));
            assertNull(phone.getError());
        });

        // AppUtils: a JPEG round trip keeps the picture.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        byte[] jpeg = AppUtils.compressBitmap(photo, 90);
        // Every JPEG stream opens with the bytes 0xFF 0xD8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap back = AppUtils.decodeBitmap(jpeg);
        assertTrue(back.getWidth() == 40 && back.getHeight() == 30);
        // JPEG is lossy, so the colour is checked with margins: blue above 240 and red below 16.
        assertTrue(Color.blue(back.getPixel(20, 15)) > 240 && Color.red(back.getPixel(20, 15)) < 16);
        // Three bytes are no image, so decoding gives null rather than throwing.
        assertNull(AppUtils.decodeBitmap(new byte[]{1, 2, 3}));

        // AppUtils: without a telephony id the Android id, also when the phone state is denied.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // With no telephony id available here, the Android id set above comes back, and it still
        // does once the phone-state permission is denied.
        assertEquals("a1b2c3", AppUtils.getDeviceId(app));
        telephony.setReadPhoneStatePermission(false);
        assertEquals("a1b2c3", AppUtils.getDeviceId(app));

        // BackgroundTask: the work's result, or its failure, reaches onPostExecute on the main thread.
        AtomicReference<BackgroundTask.TaskResult> done = new AtomicReference<>();
        AtomicReference<BackgroundTask.TaskResult> failed = new AtomicReference<>();
        AppHost.onMain(() -> {
            // Nothing but the constructor is called on either task, so creating one is enough to
            // run its work.
            new BackgroundTask(true) {
                @Override protected Object doWork() { return "listo"; }
                @Override protected void onPostExecute(Object result) { done.set((TaskResult) result); }
            };
            new BackgroundTask(true) {
                @Override protected Object doWork() throws Exception { throw new IllegalStateException("sin red"); }
                @Override protected void onPostExecute(Object result) { failed.set((TaskResult) result); }
            };
        });
        // Both callbacks are awaited from the test thread before any result is read.
        AppHost.waitUntil("both tasks", () -> done.get() != null && failed.get() != null);
        assertTrue(done.get().success);
        assertEquals("listo", done.get().result);
        assertFalse(failed.get().success);
        // A thrown exception reaches onPostExecute inside a TaskResult with success false and the
        // exception in error.
        assertEquals("sin red", failed.get().error.getMessage());

        // 1234567.5 rounds up to 1234568 and is grouped in thousands with dots after "GS ".
        assertEquals("GS 1.234.568", CurrencyUtils.formatGuaranies(1234567.5));
        // The ISO time is reduced to dd-MM-yyyy, and an unparsable string gives "" instead of an
        // exception.
        assertEquals("05-03-2020", DateUtils.formatIsoDate("2020-03-05T10:20:30Z"));
        assertEquals("", DateUtils.formatIsoDate("ayer"));

        // FontCache: one typeface per asset; a missing asset gives null.
        assertSame(FontCache.loadTypeface("Bariol_Bold.otf", app), FontCache.loadTypeface("Bariol_Bold.otf", app));
        // A missing asset gives null rather than an exception.
        assertNull(FontCache.loadTypeface("missing.ttf", app));

        // SettingsStore: plain and encrypted values are kept apart; objects go through JSON.
        SettingsStore.save("HELPER_KEY", "plain");
        // The same key saved with encryption goes to a separate slot, so it does not overwrite
        // "plain".
        SettingsStore.save("HELPER_KEY", "secret", true);
        assertEquals("plain", SettingsStore.load("HELPER_KEY"));
        assertEquals("secret", SettingsStore.load("HELPER_KEY", true));
        SettingsStore.saveObject("HELPER_LIST", Arrays.asList(3, 5, 8), true);
        // The TypeToken keeps the element type, so the JSON comes back as a List<Integer> equal to
        // the saved list.
        assertEquals(Arrays.asList(3, 5, 8), SettingsStore.loadObject("HELPER_LIST", new TypeToken<List<Integer>>() {}.getType(), true));
        // Reading the encrypted entry as a plain one finds nothing and gives null.
        assertNull(SettingsStore.loadObject("HELPER_LIST", List.class, false));
    }
}
