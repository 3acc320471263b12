// Stand-in for Realm's RealmModel, the mark of a class the in-process object store keeps; see README.
package io.realm;

public interface RealmModel {
}
