/*
 * Rebuilds AdData.AdInfo objects from a Parcel through AdInfo's Parcel constructor, and makes
 * empty AdInfo arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valretix.adutil.parser.AdData;

public final class AdInfoCreator implements Parcelable.Creator<AdData.AdInfo> {
    @Override
    public AdData.AdInfo createFromParcel(Parcel source) {
        return new AdData.AdInfo(source);
    }

    @Override
    public AdData.AdInfo[] newArray(int size) {
        return new AdData.AdInfo[size];
    }
}
