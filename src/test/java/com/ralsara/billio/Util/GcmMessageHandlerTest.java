/*
 * Plays the push service's part for each message type in turn within one logged-in session. push
 * builds the GCM receive intent, sends it as an ordered broadcast to the app's receiver, and runs
 * the GcmMessageHandler it started to completion through AppHost.runNextService, so every check
 * after a push sees that message fully handled. Notifications are read back through Robolectric's
 * notification shadow, always under id 1, and later pushes overwrite earlier ones. The two type-3
 * steps depend on the chat screen that this method opens and later stops.
 */
package com.ralsara.billio.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.ChatActivity;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

/** GCM messages reach GcmMessageHandler through the receiver and notify, show a campaign or refresh the chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GcmMessageHandlerTest {

    @Test
    public void pushMessagesNotifyShowCampaignsAndRefreshTheChat() {
        MainActivity main = AppHost.startLoggedIn();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // No type: nothing is shown, and the wake lock is still released.
        push(null, "Sin tipo", null);
        // A message without a MessageType extra posts nothing.
        assertEquals(0, notifications.size());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Type 1: a notification that opens the login screen.
        push("1", "Tu declaración está lista", "{\"Id\":3}");
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The pushed Message becomes the notification's EXTRA_TEXT.
        assertEquals("Tu declaración está lista", text(notifications.getNotification(1)));
        assertEquals(LoginActivity.class.getName(), opens(notifications.getNotification(1)).getComponent().getClassName());

        // Type 2: the same notification, and the open screen shows the campaign with its image and button.
        String web = "https://example.com/promo";
        // The ImageUrl points at the backend's own /ads/1.png, so the campaign image loads inside
        // the test. Id and WebUrl travel in the same ExtraData JSON.
        push("2", "Promo de invierno", "{\"Id\":7,\"ImageUrl\":\"" + AppHost.backend.baseUrl() + "/ads/1.png\",\"WebUrl\":\"" + web + "\"}");
        // Still id 1: this notification has replaced the one from the type 1 step.
        Intent login = opens(notifications.getNotification(1));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The message also rides on the login intent as the "message" extra.
        assertEquals("Promo de invierno", login.getStringExtra("message"));
        Dialog campaign = AppHost.waitFor("the campaign dialog", () -> {
            Dialog d = AppHost.latestDialog();
            // The cu_dialog_image check tells the campaign dialog apart from any other dialog.
            // Returning null keeps waitFor polling.
            return d != null && d.isShowing() && d.findViewById(R.id.cu_dialog_image) != null ? d : null;
        });
        assertEquals("Promo de invierno", AppHost.onMain(() -> ((TextView) campaign.findViewById(R.id.cu_dialog_title)).getText().toString()));
        // The image loads asynchronously, so the test waits for a drawable rather than asserting
        // at once.
        AppHost.waitUntil("the campaign image", () -> ((ImageView) campaign.findViewById(R.id.cu_dialog_image)).getDrawable() != null);
        View button = campaign.findViewById(R.id.cu_dialog_btnOk);
        // The cast unboxes the Integer that onMain returns, so assertEquals compares two numbers.
        assertEquals(View.VISIBLE, (int) AppHost.onMain(button::getVisibility));
        AppHost.click(button);
        // The click ran synchronously on the main thread, so the browser intent is already
        // recorded and needs no wait.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(web, browser.getDataString());

        // Type 3 with the chat on screen: no notification, the chat reloads from the server.
        AppHost.click(main.findViewById(R.id.ac_main_txtIniciarChat));
        // Opened as AppHost.openNext does, reading the list in the same main-thread turn, before the chat's own first fetch can reload it.
        Intent toChat = AppHost.waitFor("the chat to be started", () -> shadowOf(app).getNextStartedActivity());
        // The chat is built and its first adapter captured in one main-thread call, so the
        // captured adapter is surely the one present before the chat's first fetch.
        Object[] opened = AppHost.onMain(() -> {
            ChatActivity c = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
            return new Object[] {c, ((ListView) c.findViewById(R.id.ac_chat_list)).getAdapter()};
        });
        ChatActivity chat = (ChatActivity) opened[0];
        ListView list = chat.findViewById(R.id.ac_chat_list);
        // The first fetch installs a new adapter. Waiting for it ensures that the reload checked
        // below comes from the push and not from that fetch.
        AppHost.waitUntil("the chat's first fetch", () -> list.getAdapter() != opened[1]);
        AppHost.onMain(() -> {
            // A null adapter and no notifications make the next step observable: rows reappearing
            // mean a reload, and a count of 0 means nothing was posted.
            list.setAdapter(null);
            manager.cancelAll();
        });
        push("3", "Nuevo mensaje", null);
        AppHost.waitUntil("the chat to reload", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(0, notifications.size());

        // Type 3 once the chat has stopped: a notification that opens the app on the chat.
        AppHost.onMain(() -> {
            // Pausing and stopping the chat, without destroying it, makes it no longer on screen
            // for the handler.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(chat);
        });
        push("3", "Nuevo mensaje", null);
        Intent newChat = opens(notifications.getNotification(1));
        assertEquals(LoginActivity.class.getName(), newChat.getComponent().getClassName());
        // The flag is the string "TRUE", not a boolean extra.
        assertEquals("TRUE", newChat.getStringExtra("newChat"));
    }

    /** Does the push service's part: the GCM broadcast to the app's receiver, then runs the handler it started. */
    private static void push(String type, String message, String extraData) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("Message", message).putExtra("ExtraData", extraData);
        // MessageType is added only when given, so the first step can send a message with no type.
        if (type != null) {
            gcm.putExtra("MessageType", type);
        }
        AppHost.onMain(() -> {
            // Clearing the started services first makes runNextService pick the handler that this
            // push starts, not one left over from an earlier step.
            shadowOf(app).clearStartedServices();
            app.sendOrderedBroadcast(gcm, null);
        });
        // runNextService waits up to AppHost.TIMEOUT_MS for the handler to finish.
        assertNotNull(AppHost.runNextService(GcmMessageHandler.class));
    }

    private static String text(Notification n) {
        // String.valueOf turns missing text into "null", so the comparison fails with a message
        // instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static Intent opens(Notification n) {
        // Fails if the notification was not posted or has no content intent.
        assertTrue(n != null && n.contentIntent != null);
        // getSavedIntent gives the Intent that the PendingIntent wraps.
        return shadowOf(n.contentIntent).getSavedIntent();
    }
}
