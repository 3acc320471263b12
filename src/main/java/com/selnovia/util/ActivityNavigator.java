/*
 * Starts activities from a held Activity. startActivity, startActivityAndFinish and
 * startActivityWithFlags each fill in a default and delegate down to startActivityWithTransition,
 * which builds the intent, copies the extras, optionally finishes the current activity and runs an
 * enter animation with a fade out. A static method also checks whether a given service class is
 * running.
 */
package com.selnovia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class ActivityNavigator {
    Activity activity;

    public static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public ActivityNavigator(Activity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    public boolean startActivity(Class<? extends Activity> activityToStart, IntentExtra... extras) {
        return startActivityAndFinish(activityToStart, false, extras);
    }

    public boolean startActivityAndFinish(Class<? extends Activity> activityToStart, boolean finish, IntentExtra... extras) {
        return startActivityWithFlags(activityToStart, finish, false, extras);
    }

    public boolean startActivityWithFlags(Class<? extends Activity> activityToStart, boolean finish, boolean clearTask, IntentExtra... extras) {
        // The default enter animation is the platform slide_in_left.
        return startActivityWithTransition(android.R.anim.slide_in_left, activityToStart, finish, clearTask, extras);
    }

    public boolean startActivityWithTransition(int anim, Class<? extends Activity> activityToStart, boolean finish, boolean clearTask, IntentExtra... extras) {
        // Starting the class that is already shown is skipped and reported as false.
        if (!activityToStart.equals(activity.getClass())) {
            Intent intent = new Intent(activity.getApplicationContext(), activityToStart);

            // setFlags replaces any flags already on the intent. Clearing the task needs a new one.
            if (clearTask)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            // Each extra goes in as its Serializable value when one is set, and as its Parcelable
            // value otherwise, so a key whose values are both null is stored with a null
            // Parcelable.
            for (IntentExtra extra : extras) {
                if (extra.getSerializableValue() == null)
                    intent.putExtra(extra.getKey(), extra.getParcelableValue());
                else
                    intent.putExtra(extra.getKey(), extra.getSerializableValue());
            }

            if (finish && activity != null)
                activity.finish();

            activity.startActivity(intent);
            // overridePendingTransition has to follow startActivity to apply to this launch.
            activity.overridePendingTransition(anim, android.R.anim.fade_out);


            return true;
        }
        return false;
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context appContext) {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service, and the match is by fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;

        return false;
    }
}
