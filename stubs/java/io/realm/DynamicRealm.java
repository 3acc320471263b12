// Stand-in for Realm's DynamicRealm, the store as a migration sees it; see README.
package io.realm;

public class DynamicRealm {

    DynamicRealm() {
    }

    /**
     * The in-process store builds its tables from the classes it is given, so the schema has
     * nothing a migration needs to change.
     */
    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
