// Stand-in for Realm's RealmChangeListener, told after each commit to the in-process object store; see README.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
