/*
 * Takes two photos on CapturaActivity, moves to EditActivity and presses send, then runs the
 * started MyForeGroundService by hand and checks its foreground notification title. Each
 * ImagePhoto in Realm must end with Uploaded set to 2 and have a backend document whose MobileId
 * is the photo's id and whose image bytes match the photo. That document must also appear in the
 * local store as a Document with status 0 and the same mobile id. The checks poll because the
 * upload and the sync finish after the service call returns.
 */
package com.ralsara.billio.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.CapturaActivity;
import com.ralsara.billio.activity.EditActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.Document;
import com.ralsara.billio.entity.ImagePhoto;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Send starts MyForeGroundService, which posts each photo marked for upload under its
 * foreground notification, marks it sent, then syncs the new pending documents into the local
 * store. As on a phone, the service's looper ends with onHandleIntent, so a reply left to it is lost.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyForeGroundServiceTest {

    @Test
    public void uploadsMarkedPhotosMarksThemSentAndSyncsTheirDocuments() {
        MainActivity main = AppHost.startLoggedIn();
        AppHost.click(main.findViewById(R.id.ac_main_btnAddBill));
        CapturaActivity captura = AppHost.openNext(CapturaActivity.class);
        TextView quantity = captura.findViewById(R.id.ac_capture_txtQuantity);
        AppHost.click(captura.findViewById(R.id.btntakephoto));
        AppHost.click(captura.findViewById(R.id.btntakephoto));
        // Two clicks must add two photos; the counter text confirms both before the test moves on.
        AppHost.waitUntil("two photos", () -> quantity.getText().toString().equals("2"));
        AppHost.click(captura.findViewById(R.id.ac_capture_btnNext));
        EditActivity edit = AppHost.openNext(EditActivity.class);
        // Clearing the started services leaves the one started by the send as the next service for
        // runNextService to pick.
        AppHost.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()); // the main screen's AdsService
        AppHost.click(edit.findViewById(R.id.ac_edit_btnSend));

        // Runs the service the send started and returns it so its notification can be inspected.
        MyForeGroundService service = AppHost.runNextService(MyForeGroundService.class);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("Enviando sus facturas pendientes", shown.extras.getString(Notification.EXTRA_TITLE));

        // Only the two photos just taken are expected in the store.
        List<ImagePhoto> photos = Realm.getDefaultInstance().where(ImagePhoto.class).findAll();
        assertEquals(2, photos.size());
        // Waits because each photo is marked only after its upload; 2 is the value each must reach
        // once sent.
        AppHost.waitUntil("both photos marked sent", () -> photos.stream().allMatch(p -> p.getUploaded() == 2));
        JsonObject data = AppHost.backend.customerData(BackendStandIn.DEMO_PHONE);
        for (ImagePhoto photo : photos) {
            JsonObject doc = null;
            for (JsonElement e : data.getAsJsonArray("documents"))
                if (new JsonPrimitive(photo.getId()).equals(e.getAsJsonObject().get("MobileId")))
                    doc = e.getAsJsonObject();
            assertNotNull("uploaded " + photo.getId(), doc);
            // The bytes the backend serves under the document's ImageUrl must be exactly the
            // photo's bytes.
            assertArrayEquals(photo.getImage(), AppHost.backend.image(doc.get("ImageUrl").getAsString()));
            String id = doc.get("Id").getAsString();
            AppHost.waitUntil("the synced document " + id, () -> {
                Document local = Realm.getDefaultInstance().where(Document.class).equalTo("id", id).findFirst();
                // Comparing through Integer.valueOf(0).equals makes a null status fail the check
                // rather than unbox. Status 0 is what the synced pending document must carry.
                return local != null && photo.getId().equals(local.getMobileId()) && Integer.valueOf(0).equals(local.getDocumentStatusId());
            });
        }
    }
}
