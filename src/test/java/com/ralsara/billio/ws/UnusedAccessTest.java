/*
 * Drives each ws Access class through the app's request path against the backend that AppHost
 * starts. It then checks both the parsed reply and the backend's own record of the change. The
 * call helper bridges the asynchronous Volley listeners to the test thread: it builds and queues
 * the request on the main thread, then waits until a listener has stored something. One test runs
 * the calls in a fixed order because later steps need earlier ones. The session from startLoggedIn
 * supplies the Authorization header, the SMS code must exist before it is validated, and ids
 * returned by the create calls are used to fetch the records back.
 */
package com.ralsara.billio.ws;

import static org.junit.Assert.*;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.backend.BackendStandIn;
import com.ralsara.billio.ws.account.*;
import com.ralsara.billio.ws.address.*;
import com.ralsara.billio.ws.document.*;
import com.ralsara.billio.ws.favorites.*;
import com.ralsara.billio.ws.gcm.*;
import com.ralsara.billio.ws.income.*;
import com.ralsara.billio.ws.loginFacebook.*;
import com.ralsara.billio.ws.loginTwitter.*;
import com.selnovia.api.ApiRequest;
import com.selnovia.api.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

/** The server calls no screen makes yet reach their endpoints and hand back the replies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnusedAccessTest {

    /** Queues the call as the screens do and returns its reply; a failure fails the test. */
    @SuppressWarnings("unchecked")
    private static <T> T call(BiFunction<Response.Listener<T>, Response.ErrorListener, ApiRequest<T>> access) {
        // The success and the error listener both write into this one slot, so whichever fires
        // decides the outcome; its Object type lets it hold either a typed reply or a VolleyError.
        AtomicReference<Object> got = new AtomicReference<>();
        // The request is built and queued on the main thread, as the screens do; the test thread
        // only reads the slot afterwards.
        AppHost.onMain(() -> access.apply(got::set, got::set).queueCall(null));
        // AppHost.waitFor is handed got::get and returns what it yields, so the reply is read only
        // once a listener has set it.
        Object reply = AppHost.waitFor("the reply", got::get);
        // An error becomes an assertion failure carrying its message, so the unchecked cast below
        // only ever sees a success reply of the listener's type T.
        if (reply instanceof VolleyError) throw new AssertionError(((VolleyError) reply).getMessage());
        return (T) reply;
    }

    /**
     * Reads the demo customer straight from the backend, bypassing the app, so the assertions can
     * confirm a change was stored and not just echoed. customerData builds deep copies, so each
     * call gives a fresh snapshot.
     */
    private static JsonObject customer() {
        return AppHost.backend.customerData(BackendStandIn.DEMO_PHONE);
    }

    @Test
    public void eachCallReachesItsEndpoint() {
        AppHost.startLoggedIn();
        // The backend's user lookup strips an optional "Bearer " prefix before matching the token,
        // so the session's token request works as the header value either way.
        Map<String, String> auth = Collections.singletonMap("Authorization", SessionManager.getSession().getTokenRequest());
        JsonObject info = customer().getAsJsonObject("clientinfo");

        AccountDetailResponse detail = call((ok, ko) -> new AccountDetailAccess(ok, ko, auth));
        assertEquals(info.get("Name").getAsString(), detail.getName());
        assertEquals(info.get("DocumentNumber").getAsString(), detail.getLegalId());

        // The backend stores a four-digit code for the customer instead of sending an SMS, which
        // is why the code is then read back through smsCode.
        UpdateAccountResponse sent = call((ok, ko) -> new RequestNewSmsAccess(ok, ko, null, auth));
        assertEquals("OK", sent.getResult());
        ValidateSmsRequest code = new ValidateSmsRequest();
        code.setCode(AppHost.backend.smsCode(BackendStandIn.DEMO_PHONE));
        ValidateSmsResponse validated = call((ok, ko) -> new ValidateSmsAccess(ok, ko, code, auth));
        assertFalse(validated.getSms_token().isEmpty());
        // Validation consumes the code: after a match the backend clears it, so validating the
        // same code a second time would fail.
        assertNull(AppHost.backend.smsCode(BackendStandIn.DEMO_PHONE));

        AddressRequest home = new AddressRequest();
        home.setName("Casa");
        home.setAddressLine1("Mcal. López 1234");
        AddressResponse added = call((ok, ko) -> new AddressAccess(ok, ko, home, auth, AddressAccess.REGISTER));
        // The register reply wraps the saved address in Items; its Id comes from the backend's
        // running counter and is used for the fetch by id below.
        int addressId = added.getItems().get(0).getId();
        assertTrue(customer().get("addresses").toString().contains("Mcal. López 1234"));
        AddressResponse found = call((ok, ko) -> new AddressAccess(ok, ko, addressId, auth));
        assertEquals("Casa", found.getItems().get(0).getName());

        DocumentRequest bill = new DocumentRequest();
        bill.setDocumentNumber("001-001-0099999");
        bill.setTotal(110000f);
        DocumentResponse saved = call((ok, ko) -> new DocumentAccess(ok, ko, bill, auth, DocumentAccess.REGISTER));
        // The fetch below passes "/" plus this id, and the backend answers GET /api/documents/{id}
        // with a one-item list, or a 400 when no document matches.
        String documentId = saved.Items.get(0).getId();
        assertTrue(customer().get("documents").toString().contains("001-001-0099999"));
        DocumentResponse fetched = call((ok, ko) -> new DocumentAccess(ok, ko, "/" + documentId, auth));
        // The total travels as a float, so it is compared within 0.5.
        assertEquals(110000f, fetched.Items.get(0).getTotal(), 0.5f);

        // Favorites are a set on the backend: after the set, Items holds 77, and after the removal
        // it does not. The listing is then compared with the backend's own count.
        FavoritesResponse set = call((ok, ko) -> new FavoritesAccess(ok, ko, null, auth, 77));
        assertTrue(set.Items.contains(77));
        assertTrue(customer().get("favorites").toString().contains("77"));
        FavoritesResponse removed = call((ok, ko) -> new FavoritesAccess(ok, ko, null, auth, 77, true));
        assertFalse(removed.Items.contains(77));
        FavoritesResponse listed = call((ok, ko) -> new FavoritesAccess(ok, ko, auth));
        assertEquals(customer().getAsJsonArray("favorites").size(), listed.Items.size());

        GcmRequest push = new GcmRequest();
        push.setToken("push-token-t14");
        push.setPlatform(1);
        BaseResponse registered = call((ok, ko) -> new GcmAccess(push, ok, ko, auth));
        assertEquals("OK", registered.getResult());
        // An unknown token is appended to the backend's list, so the newest entry is last. Its
        // UserId matching the logged-in customer shows the Authorization header was honoured.
        List<JsonObject> tokens = AppHost.backend.pushTokens();
        JsonObject token = tokens.get(tokens.size() - 1);
        assertEquals("push-token-t14", token.get("Token").getAsString());
        assertEquals(customer().get("userId").getAsString(), token.get("UserId").getAsString());

        // Items is non-empty only when the customer has a verified or presented document with a
        // chart account. Each item's Chart is that account's description, or "" when the account
        // is unknown.
        IncomeResponse income = call((ok, ko) -> new IncomeAccess(ok, ko, true, auth));
        assertFalse(income.Items.isEmpty());
        assertNotNull(income.Items.get(0).getChart());

        // The social logins hand back a session the server accepts.
        LoginFacebookResponse facebook = call((ok, ko) -> new LoginFacebookAccess(ok, ko, "fb-token-t14"));
        // The backend's tokens are two hyphen-free UUIDs joined together, all hex, so they match
        // \w+ after "bearer ".
        assertTrue(facebook.getTokenRequest().matches("bearer \\w+"));
        LoginTwitterRequest twitter = new LoginTwitterRequest();
        twitter.setAccountId("4242");
        twitter.setName("Ana");
        // A first Twitter login for an account id creates a new customer named from the request.
        // Fetching the account detail with its token then proves both the session and the stored
        // name.
        LoginTwitterResponse twitterLogin = call((ok, ko) -> new LoginTwitterAccess(ok, ko, twitter));
        AccountDetailResponse twitterUser = call((ok, ko) -> new AccountDetailAccess(ok, ko, Collections.singletonMap("Authorization", twitterLogin.getTokenRequest())));
        assertEquals("Ana", twitterUser.getName());
    }
}
