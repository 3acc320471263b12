// Stand-in for Realm's Sort, the order of query results of the in-process object store; see README.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
