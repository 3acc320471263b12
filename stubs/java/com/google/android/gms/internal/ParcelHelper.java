// Stand-in for Play services' internal parcel helpers: nullable Parcelables behind an int flag.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {

    private ParcelHelper() {
    }

    /** Reads a flag; 0 gives null, otherwise the value is built by the creator. */
    public static <T extends Parcelable> T readNullable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /** Writes a reply value: flag 0 for null, otherwise flag 1 and the value. */
    public static void writeNullableReturnValue(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
}
