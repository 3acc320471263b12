/*
 * Drives CompletableTask through both completion paths and checks that the first outcome wins.
 * Once the task is complete, the set methods throw IllegalStateException and the trySet methods
 * return false.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralsara.billio.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The task completes once, with a result or an exception, and refuses a second outcome. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskCompletionTest {

    @Test
    public void completesOnceAndRefusesASecondOutcome() {
        AppHost.start();
        CompletableTask<String> withResult = new CompletableTask<>();
        withResult.setResult("first");
        assertThrows(IllegalStateException.class, () -> withResult.setResult("second"));
        assertThrows(IllegalStateException.class, () -> withResult.setException(new Exception("late")));
        assertFalse(withResult.trySetResult("second"));
        assertFalse(withResult.trySetException(new Exception("late")));

        CompletableTask<String> withError = new CompletableTask<>();
        // The null check fails before the lock is taken, so the task stays incomplete and the next
        // trySetException still succeeds.
        assertThrows(NullPointerException.class, () -> withError.trySetException(null));
        assertTrue(withError.trySetException(new Exception("failed")));
        assertFalse(withError.trySetResult("result"));
        // A task completed with an exception also rejects setResult.
        assertThrows(IllegalStateException.class, () -> withError.setResult("result"));
    }
}
