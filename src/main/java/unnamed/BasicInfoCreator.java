/*
 * Rebuilds AdData.BasicInfo objects from a Parcel through BasicInfo's Parcel constructor, and
 * makes empty BasicInfo arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valretix.adutil.parser.AdData;

public final class BasicInfoCreator implements Parcelable.Creator<AdData.BasicInfo> {
    @Override
    public AdData.BasicInfo createFromParcel(Parcel source) {
        return new AdData.BasicInfo(source);
    }

    @Override
    public AdData.BasicInfo[] newArray(int size) {
        return new AdData.BasicInfo[size];
    }
}
