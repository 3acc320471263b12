// Stand-in for Realm's RealmObject, the base of the classes the in-process object store keeps; see README.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    /**
     * Removes this object from the store that holds it.
     */
    public final void deleteFromRealm() {
        Realm.Store store = Realm.Store.holding(this);
        if (store == null) {
            throw new IllegalStateException("This object is not kept in a Realm.");
        }
        store.remove(Collections.singletonList(this));
    }
}
