// Stand-in for Realm's RealmSchema, which a migration is handed; see README.
package io.realm;

public class RealmSchema {

    RealmSchema() {
    }
}
