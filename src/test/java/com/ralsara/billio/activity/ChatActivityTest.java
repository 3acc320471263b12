package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.entity.Chat;
import com.ralsara.billio.entity.Clientinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;

/**
 * The chat loads and stores the conversation with the accountant (or the commercial advisor
 * when none is assigned), lists it oldest first, sends a message and reloads on a chat push.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatActivityTest {

    @Test
    public void loadsSendsAndReloadsTheConversation() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        AppHost.click(main.findViewById(R.id.ac_main_txtIniciarChat));
        ChatActivity chat = AppHost.openNext(ChatActivity.class);
        ListView list = chat.findViewById(R.id.ac_chat_list);

        // The accountant's conversation is fetched, stored and listed oldest first, each on its side.
        AppHost.waitUntil("the conversation", () -> list.getCount() == 3);
        assertEquals(3L, (long) AppHost.onMain(() -> Realm.getDefaultInstance().where(Chat.class).count()));
        assertEquals("MARÍA BENÍTEZ", text(chat, R.id.toolbar_title));
        assertEquals("Hola Carlos, soy María, tu contadora. Cualquier consulta, escribime por acá.", row(list, 0, R.id.ir_chat_txtContador));
        assertEquals("Gracias, María. ¿Qué documentos necesitás este mes?", row(list, 1, R.id.ir_chat_txtCliente));
        assertEquals("Todas las facturas de compras y ventas del mes, antes del día 11.", row(list, 2, R.id.ir_chat_txtContador));

        // Send: the message reaches the server and shows after the reload; the box is cleared.
        send(chat, "¿Sirve la factura del taxi?");
        AppHost.waitUntil("the sent message", () -> list.getCount() == 4);
        assertEquals("¿Sirve la factura del taxi?", row(list, 3, R.id.ir_chat_txtCliente));
        assertEquals("", text(chat, R.id.ac_chat_editText));
        assertEquals(4, AppHost.backend.chats(BackendStandIn.DEMO_PHONE, "contador-1").size());

        // A message sent elsewhere shows once the chat push broadcast arrives.
        post("{\"AccountUserId\":\"contador-1\",\"ToUserId\":\"contador-1\",\"Message\":\"Desde la web\"}");
        Thread.sleep(500);
        assertEquals(4, (int) AppHost.onMain(list::getCount));
        AppHost.onMain(() -> LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("pushChatReceiver")));
        AppHost.waitUntil("the pushed message", () -> list.getCount() == 5);
        assertEquals("Desde la web", row(list, 4, R.id.ir_chat_txtCliente));

        // Without an accountant the chat is with the commercial advisor.
        AppHost.onMain(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(Clientinfo.class).findFirst().setAccountantId(null);
            realm.commitTransaction();
            realm.close();
        });
        ChatActivity advisor = AppHost.launch(ChatActivity.class);
        assertEquals("ASESOR COMERCIAL", text(advisor, R.id.toolbar_title));
        send(advisor, "Quiero un contador");
        AppHost.waitUntil("the advisor's message", () -> AppHost.backend.chats(BackendStandIn.DEMO_PHONE, "asesor-comercial-1").size() == 1);
    }

    private static void send(ChatActivity chat, String message) {
        AppHost.onMain(() -> ((TextView) chat.findViewById(R.id.ac_chat_editText)).setText(message));
        AppHost.click(chat.findViewById(R.id.ac_chat_btnSend));
    }

    /** Posts a chat message as the customer from another device. */
    private static void post(String json) throws Exception {
        String token = AppHost.onMain(() -> SessionManager.getSession().getTokenRequest());
        HttpURLConnection http = (HttpURLConnection) new URL(AppHost.backend.baseUrl() + "/api/chats").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", token);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    private static String text(ChatActivity chat, int id) {
        return AppHost.onMain(() -> ((TextView) chat.findViewById(id)).getText().toString());
    }

    /** The text of a row's field, which must be the visible side. */
    private static String row(ListView list, int position, int id) {
        return AppHost.onMain(() -> {
            View row = list.getAdapter().getView(position, null, list);
            View side = (View) row.findViewById(id).getParent();
            return side.getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(id)).getText().toString() : "(hidden)";
        });
    }
}
