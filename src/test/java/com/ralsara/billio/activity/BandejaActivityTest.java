/*
 * Checks the outbox screen against photos written straight into Realm with upload states 2, 1 and
 * 0 and dates 1000, 2000 and 3000. Only states 1 and 2 are listed, newest first, so the state-0
 * photo never appears on screen. Tapping a row opens the detail with that photo's id, and the
 * delete button removes only sent rows, from both the list and Realm. Opening the outbox queued an
 * upload service. Running that service marks the pending photo sent, and the already open list
 * redraws without being reopened.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.ImagePhoto;
import com.ralsara.billio.services.MyForeGroundService;
import com.selnovia.util.AppUtils;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.UUID;

/**
 * The outbox lists the photos being sent and sent, newest first with their state, opens one,
 * deletes only the sent ones, and redraws when the upload it started marks a photo sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BandejaActivityTest {

    @Test
    public void listsOpensDeletesSentAndRefreshesOnUpload() {
        MainActivity main = AppHost.startLoggedIn();
        String sent = photo(1000L, 2), sending = photo(2000L, 1), inReview = photo(3000L, 0);
        // Dropping the services started so far leaves only those the outbox starts, so
        // runNextService below runs the outbox's upload.
        AppHost.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()); // the main screen's AdsService
        BandejaActivity bandeja = AppHost.openFromDrawer(main, "Bandeja de salida", BandejaActivity.class);
        ListView list = bandeja.findViewById(R.id.ac_bandeja_list);
        View empty = bandeja.findViewById(R.id.empty_message);

        AppHost.waitUntil("both rows", () -> list.getChildCount() == 2);
        // The state-1 photo (date 2000) comes before the state-2 one (date 1000). State 1 reads
        // PENDIENTE and state 2 reads ENVIADO.
        assertEquals(sending + " PENDIENTE, " + sent + " ENVIADO", rows(list));
        assertEquals(View.GONE, (int) AppHost.onMain(empty::getVisibility));

        AppHost.click(AppHost.onMain(() -> list.getChildAt(0)));
        BillDetailActivity detail = AppHost.openNext(BillDetailActivity.class);
        assertEquals(sending, detail.getIntent().getStringExtra("imagePhotoId"));
        // A local photo carries no server document id, so the detail hides the short-id row.
        assertEquals(View.GONE, (int) AppHost.onMain(() -> detail.findViewById(R.id.linearUuid).getVisibility()));

        AppHost.click(bandeja.findViewById(R.id.ac_bandeja_btnDeleteSent));
        AppHost.waitUntil("the sent row to go", () -> list.getChildCount() == 1);
        assertEquals(sending + " PENDIENTE", rows(list));
        // Three photos were stored and one deleted, leaving two. The state-0 photo survives even
        // though the list never showed it.
        assertEquals(2, Realm.getDefaultInstance().where(ImagePhoto.class).findAll().size());
        assertEquals(0, Realm.getDefaultInstance().where(ImagePhoto.class).equalTo("id", sent).count());

        // The upload that opening the outbox started marks the photo sent; the open list redraws.
        AppHost.runNextService(MyForeGroundService.class);
        AppHost.waitUntil("the row to show ENVIADO", () -> rows(list).equals(sending + " ENVIADO"));
        AppHost.click(bandeja.findViewById(R.id.ac_bandeja_btnDeleteSent));
        AppHost.waitUntil("the empty outbox", () -> list.getChildCount() == 0 && empty.getVisibility() == View.VISIBLE);
        // After both deletes only the state-0 photo is left in Realm.
        assertEquals(inReview, Realm.getDefaultInstance().where(ImagePhoto.class).findFirst().getId());
    }

    /** Stores a photo as the capture screen does, at this upload state (review's Send sets 1, the upload 2). */
    private static String photo(long date, int uploaded) {
        // Realm writes must sit inside a transaction, and the instance is closed after the commit.
        // Each call makes a random id, which is returned so the test can compare rows by it.
        return AppHost.onMain(() -> {
            ImagePhoto photo = new ImagePhoto();
            photo.setId(UUID.randomUUID().toString());
            photo.setDate(date);
            // A blank 140x105 bitmap compressed at quality 90 gives real image bytes for the row
            // and the detail to decode.
            photo.setImage(AppUtils.compressBitmap(Bitmap.createBitmap(140, 105, Bitmap.Config.ARGB_8888), 90));
            photo.setUploaded(uploaded);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.insertOrUpdate(photo);
            realm.commitTransaction();
            realm.close();
            return photo.getId();
        });
    }

    /** The rows on screen: each one's photo id and shown state. */
    private static String rows(ListView list) {
        return AppHost.onMain(() -> {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                String state = ((TextView) list.getChildAt(i).findViewById(R.id.ir_pictures_txtEstado)).getText().toString();
                // Pairs child view i with adapter item i; the two match while the list is scrolled
                // to the top.
                s.append(i > 0 ? ", " : "").append(((ImagePhoto) list.getItemAtPosition(i)).getId()).append(' ').append(state);
            }
            return s.toString();
        });
    }
}
