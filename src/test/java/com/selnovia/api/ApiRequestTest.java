/*
 * Exercises ApiRequest against the backend's reset-password endpoint, and also by handing errors
 * to deliverError directly. send builds a POST with a Mail map body, queues it on the main thread
 * and waits for the first value a listener stores. A null success reply is stored as the MUTED
 * marker, so a muted request can be told apart from one that has not answered yet.
 */
package com.selnovia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** ApiRequest through the app's request queue: JSON out and in, muted replies, friendly errors. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApiRequestTest {

    /**
     * Marker stored when the success listener is called with null, which a muted request does
     * according to the assertion below.
     */
    private static final Object MUTED = new Object();

    /** Queues a password-reset request for the mail and returns what reached the listeners. */
    private static Object send(String url, String mail, boolean muted) {
        AtomicReference<Object> got = new AtomicReference<>();
        AppHost.onMain(() -> new ApiRequest<>(Request.Method.POST, url, BaseResponse.class, Collections.singletonMap("Mail", mail),
                reply -> got.set(reply == null ? MUTED : reply), got::set, Collections.emptyMap(), muted).queueCall(null));
        return AppHost.waitFor("the reply", got::get);
    }

    @Test
    public void sendsJsonAndTurnsFailuresIntoFriendlyMessages() {
        AppContext app = AppHost.start();
        String reset = ApiRequest.getUrlApiEndpoint("/Account/ResetPassword");
        String mail = AppHost.backend.customerData(BackendStandIn.DEMO_PHONE).getAsJsonObject("clientinfo").get("Email").getAsString();

        BaseResponse reply = (BaseResponse) send(reset, mail, false);
        assertEquals("OK", reply.getResult());
        assertTrue(reply.getMessage().contains(mail));
        // With muted set, the listener still fires, but it gets null instead of the parsed reply.
        assertEquals(MUTED, send(reset, mail, true));

        assertEquals("No existe un usuario con ese correo.", ((VolleyError) send(reset, "nadie@example.com", false)).getMessage());
        // Nothing listens on loopback port 1, so the connection fails and ApiRequest replaces the
        // network error with friendly_network_error.
        assertEquals(app.getString(R.string.friendly_network_error), ((VolleyError) send("http://127.0.0.1:1/api", mail, false)).getMessage());

        // A failed reply without an Error falls back to its Message, then to the friendly error,
        // as does one that is no JSON at all.
        AtomicReference<VolleyError> error = new AtomicReference<>();
        // This request is never queued; deliverError is called on it directly, so only the error
        // mapping runs.
        ApiRequest<BaseResponse> request = new ApiRequest<>(reset, BaseResponse.class, reply1 -> { }, error::set);
        for (String body : new String[]{"{\"Message\":\"Servicio en mantenimiento\"}", "{}", "<html>502 Bad Gateway</html>", ""}) {
            error.set(null);
            request.deliverError(new ServerError(new NetworkResponse(503, body.getBytes(StandardCharsets.UTF_8), Collections.emptyMap(), false)));
            // Worked cases: the first body has a Message, so that text comes back. "{}" has
            // neither Error nor Message, and the HTML and empty bodies are no JSON object, so all
            // three fall back to friendly_error. Only the first body starts with {".
            assertEquals(body.startsWith("{\"") ? "Servicio en mantenimiento" : app.getString(R.string.friendly_error), error.get().getMessage());
        }

        // Replies' times are read on the server's 24-hour clock.
        Calendar noon = Calendar.getInstance();
        // request.gson is the parser used for replies. Read on a 12-hour clock without a marker,
        // 12:20 would come out as hour 0, so HOUR_OF_DAY 12 shows that a 24-hour pattern is used.
        noon.setTime(request.gson.fromJson("\"2020-03-05T12:20:30\"", Date.class));
        assertEquals(12, noon.get(Calendar.HOUR_OF_DAY));
    }
}
