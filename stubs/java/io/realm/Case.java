// Stand-in for Realm's Case, how string conditions of the in-process object store compare letters; see README.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
