/*
 * Takes three photos on the capture screen and records their ids in date order. It opens the
 * review screen, checks that the first photo is selected, and deletes the second. Send must then
 * flag both remaining photos as uploaded, start MyForeGroundService, and finish the review with
 * RESULT_OK and CERRAR set to "TRUE". Once that result is delivered back, the capture screen must
 * finish as well.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.ImagePhoto;
import com.ralsara.billio.services.MyForeGroundService;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The review screen lists the pending photos, deletes the selected one, and Send marks all, starts the upload and closes capture. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    @Test
    public void reviewDeletesSelectedAndSendsAll() {
        MainActivity main = AppHost.startLoggedIn();
        AppHost.click(main.findViewById(R.id.ac_main_btnAddBill));
        CapturaActivity captura = AppHost.openNext(CapturaActivity.class);
        TextView quantity = captura.findViewById(R.id.ac_capture_txtQuantity);
        for (int i = 1; i <= 3; i++) {
            AppHost.click(captura.findViewById(R.id.btntakephoto));
            String count = String.valueOf(i);
            // Waiting for the counter to reach i before the next click makes each photo stored
            // before the next one is taken. The count is copied into a local so the lambda can use
            // it.
            AppHost.waitUntil("photo " + i, () -> quantity.getText().toString().equals(count));
        }
        List<String> ids = new ArrayList<>();
        // Sorting by date puts the ids in capture order. The test expects that order to match the
        // strip, so strip child 1 is the second photo taken.
        for (ImagePhoto photo : Realm.getDefaultInstance().where(ImagePhoto.class).findAll().sort("date")) {
            ids.add(photo.getId());
        }

        AppHost.click(captura.findViewById(R.id.ac_capture_btnNext));
        EditActivity edit = AppHost.openNext(EditActivity.class);
        LinearLayout strip = edit.findViewById(R.id.lytImages);
        assertEquals(3, (int) AppHost.onMain(strip::getChildCount));
        assertEquals(ids.get(0), edit.selectedImageId);

        AppHost.click(strip.getChildAt(1));
        AppHost.click(edit.findViewById(R.id.ac_edit_btnDelete));
        // The expected list drops the same second photo that was deleted through the strip.
        ids.remove(1);
        List<String> left = new ArrayList<>();
        for (ImagePhoto photo : Realm.getDefaultInstance().where(ImagePhoto.class).findAll().sort("date")) {
            left.add(photo.getId());
        }
        assertEquals(ids, left);
        assertEquals(2, (int) AppHost.onMain(strip::getChildCount));

        AppHost.click(edit.findViewById(R.id.ac_edit_btnSend));
        // Send sets uploaded to 1 on both remaining photos and leaves none at 0.
        assertEquals(2, Realm.getDefaultInstance().where(ImagePhoto.class).equalTo("uploaded", 1).count());
        assertEquals(0, Realm.getDefaultInstance().where(ImagePhoto.class).equalTo("uploaded", 0).count());
        // The service start is checked through the application shadow's started services and
        // polled, because it may not have happened yet when the click returns.
        AppHost.waitUntil("the upload service", () -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(service -> service.getComponent().getClassName().equals(MyForeGroundService.class.getName())));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("TRUE", shadowOf(edit).getResultIntent().getStringExtra("CERRAR"));
        // The edit result has to be delivered back by hand; capture finishes once it sees CERRAR.
        AppHost.deliverResult(captura, edit);
        assertTrue(captura.isFinishing());
    }
}
