/*
 * Parcelable creator that rebuilds PlatformData objects through the constructor that takes a
 * Parcel. The untyped interface methods delegate to typed helpers, so newArray returns a real
 * PlatformData[] of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mob4399.adunion.core.model.PlatformData;

public final class PlatformDataCreator implements Parcelable.Creator {
    public Object createFromParcel(android.os.Parcel parcel) {
        return readPlatformData(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPlatformDataArray(size);
    }

    public PlatformData readPlatformData(final Parcel in) {
        return new PlatformData(in);
    }

    public PlatformData[] newPlatformDataArray(final int size) {
        return new PlatformData[size];
    }
}
