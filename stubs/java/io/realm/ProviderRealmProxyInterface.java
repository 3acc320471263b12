// Stand-in for Realm's generated ProviderRealmProxyInterface, the accessors a model class routes its fields through; see README.
package io.realm;

public interface ProviderRealmProxyInterface {
    Boolean realmGet$deleted();
    Integer realmGet$id();
    String realmGet$imageURL();
    String realmGet$name();
    String realmGet$updateDate();
    void realmSet$deleted(Boolean value);
    void realmSet$id(Integer value);
    void realmSet$imageURL(String value);
    void realmSet$name(String value);
    void realmSet$updateDate(String value);
}
