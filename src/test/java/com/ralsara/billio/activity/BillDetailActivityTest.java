package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.ImagePhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import io.realm.Realm;

/**
 * The document detail shows the document's image from the server with its short id, or a
 * local photo's bytes; a confirmed consultation reaches the chat, which it then offers to open.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BillDetailActivityTest {

    @Test
    public void showsImageAndSendsConsultation() {
        AppHost.startLoggedIn();

        // A local photo from the outbox: its bytes, and no consultation.
        ImagePhoto photo = new ImagePhoto();
        photo.setId("local-photo-1");
        photo.setImage(AppHost.backend.image("~/images/doc6.jpg"));
        photo.setUploaded(0);
        AppHost.onMain(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.insertOrUpdate(photo);
            realm.commitTransaction();
            realm.close();
        });
        BillDetailActivity local = AppHost.launch(BillDetailActivity.class, detail("imagePhotoId", "local-photo-1"));
        waitForImage(local);
        assertEquals(View.GONE, (int) AppHost.onMain(() -> local.findViewById(R.id.linearUuid).getVisibility()));

        // A synced document: its image from the server and its short id.
        BillDetailActivity bill = AppHost.launch(BillDetailActivity.class, detail("documentId", "7c1e4a90-0001-4d2b-9a51-3e8f5b2c0001"));
        waitForImage(bill);
        assertEquals("7c1e4a90", AppHost.onMain(() -> ((TextView) bill.findViewById(R.id.uuid)).getText().toString()));

        // Confirming the consultation posts it to the accountant's chat and offers the chat.
        AppHost.click(bill.findViewById(R.id.linearUuid));
        Dialog confirm = AppHost.latestDialog();
        assertEquals("Quiero hacer una consulta sobre esta factura.", message(confirm));
        AppHost.click(confirm.findViewById(R.id.cu_dialog_btnOk));
        AppHost.waitUntil("the consultation to be sent", () -> "Consulta enviada.".equals(message(AppHost.latestDialog())));
        JsonArray chats = AppHost.backend.chats(BackendStandIn.DEMO_PHONE, "contador-1");
        assertEquals("Consulta sobre factura #7c1e4a90", chats.get(chats.size() - 1).getAsJsonObject().get("Message").getAsString());
        AppHost.click(AppHost.latestDialog().findViewById(R.id.cu_dialog_btnOk));
        AppHost.openNext(ChatActivity.class);
    }

    private static Intent detail(String key, String id) {
        return new Intent(AppContext.getInstance(), BillDetailActivity.class).putExtra(key, id);
    }

    private static void waitForImage(BillDetailActivity activity) {
        ImageView image = activity.findViewById(R.id.myZoomageView);
        AppHost.waitUntil("the image to load", () -> image.getDrawable() != null);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.cu_dialog_message)).getText().toString();
    }
}
