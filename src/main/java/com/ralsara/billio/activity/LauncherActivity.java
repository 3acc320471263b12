/*
 * Splash screen. It runs SyncHelper.syncAll, shows the app's version name, then waits three
 * seconds in a BackgroundTask. After the wait it opens MainActivity if a session is stored, or
 * LoginActivity if not. Exceptions in this setup are swallowed, so the screen stays as it is.
 */
package com.ralsara.billio.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.selnovia.util.BackgroundTask;
import com.selnovia.util.IntentExtra;

public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);

        try {
            SyncHelper.syncAll();

            TextView txtVersion = (TextView) findViewById(R.id.ac_splash_versionName);

            try {
                // If the package lookup fails, the label keeps its layout text.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                txtVersion.setText(version);
            } catch (PackageManager.NameNotFoundException e) {}

            // Shows the splash screen for a while, then opens the main or login screen
            new BackgroundTask(true) {
                @Override
                protected Object doWork() throws Exception {
                    try {
                        // 3000 ms: the splash stays up for about three seconds before navigating.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (SessionManager.getSession() != null) {
                        getHelper().startActivityAndFinish(MainActivity.class, true, new IntentExtra[]{});
                        // The session is restored right after MainActivity is started.
                        SessionManager.restoreSession();
                    } else {
                        getHelper().startActivityAndFinish(LoginActivity.class, true, new IntentExtra[]{});
                    }

                    return null;
                }
            };

        } catch (Exception ex) {

        }
    }
}
