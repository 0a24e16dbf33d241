/*
 * Parcelable creator that rebuilds AdPosition objects through the constructor that takes a Parcel.
 * The untyped interface methods delegate to typed helpers, so newArray returns a real AdPosition[]
 * of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mob4399.adunion.core.model.AdPosition;

public final class AdPositionCreator implements Parcelable.Creator {
    public Object createFromParcel(android.os.Parcel parcel) {
        return readAdPosition(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newAdPositionArray(size);
    }

    public AdPosition readAdPosition(final Parcel in) {
        return new AdPosition(in);
    }

    public AdPosition[] newAdPositionArray(final int size) {
        return new AdPosition[size];
    }
}
