// Stand-in for Realm's generated RentaRealmProxyInterface, the accessors a model class routes its fields through; see README.
package io.realm;

public interface RentaRealmProxyInterface {
    Double realmGet$income();
    Double realmGet$outcome();
    Double realmGet$pay();
    Integer realmGet$year();
    void realmSet$income(Double value);
    void realmSet$outcome(Double value);
    void realmSet$pay(Double value);
    void realmSet$year(Integer value);
}
