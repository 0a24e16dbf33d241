/*
 * Parcelable creator that rebuilds AdPositionMeta objects through the constructor that takes a
 * Parcel. The untyped interface methods delegate to typed helpers, so newArray returns a real
 * AdPositionMeta[] of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mob4399.adunion.core.model.AdPositionMeta;

public final class AdPositionMetaCreator implements Parcelable.Creator {
    public Object createFromParcel(android.os.Parcel parcel) {
        return readAdPositionMeta(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newAdPositionMetaArray(size);
    }

    public AdPositionMeta readAdPositionMeta(final Parcel in) {
        return new AdPositionMeta(in);
    }

    public AdPositionMeta[] newAdPositionMetaArray(final int size) {
        return new AdPositionMeta[size];
    }
}
