/*
 * Rebuilds AdData.ExtraInfo objects from a Parcel through ExtraInfo's Parcel constructor, and
 * makes empty ExtraInfo arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valretix.adutil.parser.AdData;

public final class ExtraInfoCreator implements Parcelable.Creator<AdData.ExtraInfo> {
    @Override
    public AdData.ExtraInfo createFromParcel(Parcel source) {
        return new AdData.ExtraInfo(source);
    }

    @Override
    public AdData.ExtraInfo[] newArray(int size) {
        return new AdData.ExtraInfo[size];
    }
}
