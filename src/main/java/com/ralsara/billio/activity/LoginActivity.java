/*
 * Entry screen for signing in. With no stored session it shows LoginFragment in the container.
 * With a session it restores it, logs every intent extra and goes straight to MainActivity. After
 * a successful sign-in, LoginFragment calls onLoginSuccess. Activity results are passed on to the
 * fragment.
 */
package com.ralsara.billio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralsara.billio.R;
import com.ralsara.billio.Util.LogUtil;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.fragment.LoginFragment;
import com.selnovia.util.IntentExtra;

import java.util.Iterator;

public class LoginActivity extends BaseActivity {

    LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        checkLoginStatus();
    }

    public void checkLoginStatus() {
        try {
            if (SessionManager.getSession() == null) {
                loginFragment = new LoginFragment();
                // replace() swaps out whatever is in container_body, so repeated checks keep one
                // login fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.container_body, loginFragment).setTransition(0).commit();
            } else {
                SessionManager.restoreSession();

                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    Iterator<String> keys = extras.keySet().iterator();
                    // Each extra is written to the error log under tag "POPO" as [key=value],
                    // between start and end markers.
                    Log.e("POPO", "Dumping Intent start");
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        Log.e("POPO", "[" + key + "=" + extras.get(key) + "]");
                    }
                    Log.e("POPO", "Dumping Intent end");
                }

                getHelper().startActivityAndFinish(MainActivity.class, true, new IntentExtra[]{});
            }
        } catch (Exception ex) {
            // Any failure is only logged through LogUtil with the method name, and the screen
            // stays as it is.
            LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "checkLoginStatus");
        }
    }

    /**
     * Called by LoginFragment once the session is stored: starts it and opens the main screen.
     */
    public void onLoginSuccess() {
        // initSession runs before the switch to MainActivity, while the other path in
        // checkLoginStatus uses restoreSession.
        SessionManager.initSession();
        getHelper().startActivityAndFinish(MainActivity.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // loginFragment is set only on the no-session path, so results are forwarded only while
        // the login form is shown.
        if(loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
