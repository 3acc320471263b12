package com.google.android.gms.b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralsara.billio.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** J32: the decompiled task completes once, with a result or an exception, and refuses a second outcome. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCompletionTest {

    @Test
    public void completesOnceAndRefusesASecondOutcome() {
        AppHost.start();
        e<String> withResult = new e<>();
        withResult.a("first");
        assertThrows(IllegalStateException.class, () -> withResult.a("second"));
        assertThrows(IllegalStateException.class, () -> withResult.a(new Exception("late")));
        assertFalse(withResult.b("second"));
        assertFalse(withResult.b(new Exception("late")));

        e<String> withError = new e<>();
        assertThrows(NullPointerException.class, () -> withError.b((Exception) null));
        assertTrue(withError.b(new Exception("failed")));
        assertFalse(withError.b("result"));
        assertThrows(IllegalStateException.class, () -> withError.a("result"));
    }
}
