/*
 * Rebuilds NativeAdBean objects from a Parcel through NativeAdBean's Parcel constructor, and makes
 * empty NativeAdBean arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valretix.adutil.parser.NativeAdBean;

public final class NativeAdBeanCreator implements Parcelable.Creator<NativeAdBean> {
    @Override
    public NativeAdBean createFromParcel(Parcel source) {
        return new NativeAdBean(source);
    }

    @Override
    public NativeAdBean[] newArray(int size) {
        return new NativeAdBean[size];
    }
}
