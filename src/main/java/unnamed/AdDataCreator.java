/*
 * Rebuilds AdData objects from a Parcel through AdData's Parcel constructor, and makes empty
 * AdData arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valretix.adutil.parser.AdData;

public final class AdDataCreator implements Parcelable.Creator<AdData> {
    @Override
    public AdData createFromParcel(Parcel source) {
        return new AdData(source);
    }

    @Override
    public AdData[] newArray(int size) {
        return new AdData[size];
    }
}
