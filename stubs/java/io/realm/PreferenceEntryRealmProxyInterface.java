// Stand-in for Realm's generated PreferenceEntryRealmProxyInterface, the accessors a model class routes its fields through; see README.
package io.realm;

public interface PreferenceEntryRealmProxyInterface {
    String realmGet$llave();
    String realmGet$value();
    void realmSet$llave(String value);
    void realmSet$value(String value);
}
