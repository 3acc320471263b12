/*
 * Shows a zoomable bill image chosen by intent extra. "documentId" loads a Document from Realm and
 * fetches its image from the API endpoint, while "imagePhotoId" loads a stored ImagePhoto. For a
 * document, tapping the short id offers to send a chat consultation about the bill. When that
 * succeeds, a second dialog offers to open the chat. The short id in uuidText is shared between
 * onCreate and sendConsultation, which puts it in the message.
 */
package com.ralsara.billio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jsibbold.zoomage.ZoomageView;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.Chat;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.entity.Document;
import com.ralsara.billio.entity.ImagePhoto;
import com.ralsara.billio.ws.chat.SendChatAccess;
import com.ralsara.billio.ws.chat.SendChatResponse;
import com.selnovia.api.ApiRequest;
import com.selnovia.util.Invocable;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BillDetailActivity extends BaseActivity {

    TextView uuidText;

    /**
     * Runs when the user presses "Consultar" in the confirm dialog opened from the short id.
     */
    final Invocable consultAction = new Invocable() {
        @Override
        public Object invoke(Serializable... serializables) throws Exception {
            sendConsultation();

            return null;
        }
    };

    /**
     * Runs from the "Ir al chat" button after a consultation is sent, replacing this screen with
     * ChatActivity.
     */
    final Invocable chatAction = new Invocable() {
        @Override
        public Object invoke(Serializable... serializables) throws Exception {
            getHelper().startActivityAndFinish(ChatActivity.class, true);

            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);

        ZoomageView myZoomageView = (ZoomageView) findViewById(R.id.myZoomageView);
        uuidText = (TextView) findViewById(R.id.uuid);
        LinearLayout linearUuid = (LinearLayout) findViewById(R.id.linearUuid);

        // documentId wins when both extras are present. With neither extra, nothing is loaded and
        // the image view stays empty.
        if (getIntent().getStringExtra("documentId") != null) {
            String documentId = getIntent().getStringExtra("documentId");

            Realm realm = Realm.getDefaultInstance();
            RealmQuery<Document> realmQuery = realm.where(Document.class);
            realmQuery.equalTo("id", documentId);
            Document doc = realmQuery.findFirst();

            // Removes every "~" from the stored image path (e.g. "~/img/a.jpg" becomes
            // "/img/a.jpg") and resolves it against the API endpoint. The path is read before
            // realm.close, because a managed Realm object can't be read once its Realm is closed.
            String url = ApiRequest.getUrlEndpoint(doc.getImageUrl().replace("~", ""));
            realm.close();

            Glide.with(BillDetailActivity.this)
                    .load(url)
                    .into(myZoomageView);

            // The first 8 characters of the id serve as the short id shown here and sent in the
            // consultation. An id shorter than 8 characters makes substring throw.
            uuidText.setText(documentId.substring(0, 8));

            linearUuid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmDialog(getString(R.string.app_name), "Quiero hacer una consulta sobre esta factura.", consultAction, null, "Consultar", "Cancelar");
                }
            });
        } else if (getIntent().getStringExtra("imagePhotoId") != null) {
            String imagePhotoId = getIntent().getStringExtra("imagePhotoId");

            //Cargar la factura a partir de su ID

            Realm realm = Realm.getDefaultInstance();
            RealmQuery<ImagePhoto> realmQuery = realm.where(ImagePhoto.class);
            realmQuery.equalTo("id", imagePhotoId);
            ImagePhoto imagePhoto = realmQuery.findFirst();

            // The stored image value is passed straight to Glide, and the Realm is closed after
            // the load call.
            Glide.with(BillDetailActivity.this)
                    .load(imagePhoto.getImage())
                    .into(myZoomageView);
            realm.close();

            // Local photos have no document id, so the id row and its consultation action are
            // hidden.
            linearUuid.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the invoice consultation
     */
    void sendConsultation() {
        // Sends a chat consultation about this bill. The recipient is the client's accountant when
        // one is set, otherwise the commercial chat id.
        final Dialog loadingDialog = showLoadingDialog(null, getString(R.string.sending));

        Clientinfo client = SyncHelper.loadClientInfo();

        String accountUserId = "";

        if (client.getAccountantId() != null) {
            setToolbarTitle(client.getAccountantName() + " " + client.getAccountantLastName());
            accountUserId = client.getAccountantId();

            // When there is an accountant, the chats stored under the commercial chat id are
            // cleared before sending.
            SyncHelper.clearChats(client.getChatComercialId());
        } else {
            accountUserId = client.getChatComercialId();
            setToolbarTitle(("Asesor comercial"));
        }

        Chat chat = new Chat();
        chat.setAccountUserId(accountUserId);
        // Example: a short id of "1a2b3c4d" gives "Consulta sobre factura #1a2b3c4d".
        chat.setMessage("Consulta sobre factura #" + uuidText.getText().toString().trim());
        chat.setToUserId(accountUserId);

        Response.Listener onSuccess = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onConsultationSent((SendChatResponse) response);
            }

            public void onConsultationSent(SendChatResponse response) {
                loadingDialog.dismiss();

                showConfirmDialog(getString(R.string.app_name), "Consulta enviada.", chatAction, null, "Ir al chat", "Cerrar");
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();

                showConfirmDialog(getString(R.string.error), volleyError.getMessage(), null, null, getString(R.string.accept), null);
            }
        };

        String token = SessionManager.getSession().getTokenRequest();

        // Add info to the header
        Map<String, String> params = new HashMap<String, String>();
        // The session token goes in the Authorization header, as in the account update.
        params.put("Authorization", token);

        // Queued on the application context. The callbacks above dismiss the loading dialog and
        // show the result.
        new SendChatAccess(onSuccess, onError, chat, params).queueCall(AppContext.getInstance());
    }
}
