// Stand-in for Realm's generated IncomeRealmProxyInterface, the accessors a model class routes its fields through; see README.
package io.realm;

public interface IncomeRealmProxyInterface {
    String realmGet$chart();
    Integer realmGet$id();
    String realmGet$isIncome();
    int realmGet$isSum();
    String realmGet$value();
    void realmSet$chart(String value);
    void realmSet$id(Integer value);
    void realmSet$isIncome(String value);
    void realmSet$isSum(int value);
    void realmSet$value(String value);
}
