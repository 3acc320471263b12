package com.ralsara.billio.Util;

import android.util.Log;

import com.ralsara.billio.ws.login.AccessData;
import com.ralsara.billio.ws.login.LoginResponse;
import com.selnovia.util.SettingsStore;

/**
 * The user's session: the login reply kept under CURRENT_USER and the credentials kept under
 * ACCESS_DATA, both in the encrypted store.
 */
public class SessionManager {

    private static final String TAG = SessionManager.class.getSimpleName();

    /**
     * A document's documentStatusId.
     */
    public enum DocumentStatus {
        Pendiente(0), Verificado(1), Presentado(2), Rechazado(3), Reescanear(4);

        private final Integer value;

        DocumentStatus(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The stored session, or null when nobody has logged in or registered.
     */
    public static LoginResponse getSession() {
        return (LoginResponse) SettingsStore.loadObject("CURRENT_USER", LoginResponse.class, true);
    }

    public static AccessData getAccessData() {
        return (AccessData) SettingsStore.loadObject("ACCESS_DATA", AccessData.class, true);
    }

    /**
     * A session was just stored: the user data is fetched whole on its first sync.
     */
    public static void initSession() {
        SettingsStore.save("LAST_UPDATE_DATA", null);
        Log.i(TAG, "Session started");
    }

    /**
     * The stored session goes on from an earlier run.
     */
    public static void restoreSession() {
        Log.i(TAG, "Session restored");
    }
}
