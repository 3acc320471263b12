// Stand-in for Realm's generated ImagePhotoRealmProxyInterface, the accessors a model class routes its fields through; see README.
package io.realm;

public interface ImagePhotoRealmProxyInterface {
    Long realmGet$date();
    String realmGet$id();
    byte[] realmGet$image();
    Integer realmGet$uploaded();
    void realmSet$date(Long value);
    void realmSet$id(String value);
    void realmSet$image(byte[] value);
    void realmSet$uploaded(Integer value);
}
