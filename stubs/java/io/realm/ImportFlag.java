// Stand-in for Realm's ImportFlag, the options of copyToRealmOrUpdate on the in-process object store; see README.
package io.realm;

public enum ImportFlag {
}
