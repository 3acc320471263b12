/*
 * Holds one intent extra as a key with a Serializable or a Parcelable value. ActivityNavigator
 * adds the Serializable value when it is not null and the Parcelable one otherwise.
 */
package com.selnovia.util;

import android.os.Parcelable;

import java.io.Serializable;

public class IntentExtra {
    private String key;
    private Serializable serializableValue;
    private Parcelable parcelableValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Serializable getSerializableValue() {
        return serializableValue;
    }

    public void setSerializableValue(Serializable serializableValue) {
        this.serializableValue = serializableValue;
    }

    public Parcelable getParcelableValue() {
        return parcelableValue;
    }
}
