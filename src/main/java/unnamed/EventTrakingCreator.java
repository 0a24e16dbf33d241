/*
 * Rebuilds AdData.EventTraking objects from a Parcel through EventTraking's Parcel constructor,
 * and makes empty EventTraking arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valretix.adutil.parser.AdData;

public final class EventTrakingCreator implements Parcelable.Creator<AdData.EventTraking> {
    @Override
    public AdData.EventTraking createFromParcel(Parcel source) {
        return new AdData.EventTraking(source);
    }

    @Override
    public AdData.EventTraking[] newArray(int size) {
        return new AdData.EventTraking[size];
    }
}
