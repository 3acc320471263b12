// Stand-in for Realm's RealmMigration, run when the in-process object store is first opened; see README.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
