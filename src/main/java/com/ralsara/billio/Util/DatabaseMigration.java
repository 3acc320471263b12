/*
 * Realm migration hook that logs each run, and also logs the step when the old schema version is
 * 0; it changes no schema.
 */
package com.ralsara.billio.Util;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class DatabaseMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.i(SessionManager.getTag(), "Migration fired");


        realm.getSchema();


        if (oldVersion == 0) {

            Log.i(SessionManager.getTag(), "Migration V 0 to 1");

        }
    }
}
