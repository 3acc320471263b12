// Stand-in for Realm's RealmObjectProxy, the interface of generated proxies; the in-process object store keeps plain objects and makes none; see README.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
