/*
 * Carries one native ad's material as public fields, which callers such as AdxAdNativeSDK fill in
 * directly and which can be copied as a Parcel. The Parcel constructor reads the eleven strings
 * and then the three ints in exactly the order writeToParcel writes them, so any new field must go
 * at the same position in both.
 */
package com.valretix.adutil.parser;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NativeAdBeanCreator;

/** One native ad's material as a platform hands it to the SDK's own templates. */
public class NativeAdBean implements Parcelable {
    public static final Parcelable.Creator<NativeAdBean> CREATOR = new NativeAdBeanCreator();

    public String platformName;
    public String ourBlockId;
    public String iconUrl;
    public String imageUrl;
    public String title;
    public String desc;
    public String clickUrl;
    public String adId;
    public String icon;
    public String appName;
    public String appDesc;
    public int red;
    public int green;
    public int blue;

    /**
     * Strings start null, and red, green and blue start at 0, until a caller assigns them.
     */
    public NativeAdBean() {
    }

    public NativeAdBean(Parcel in) {
        platformName = in.readString();
        ourBlockId = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        desc = in.readString();
        clickUrl = in.readString();
        adId = in.readString();
        icon = in.readString();
        appName = in.readString();
        appDesc = in.readString();
        red = in.readInt();
        green = in.readInt();
        blue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platformName);
        dest.writeString(ourBlockId);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(clickUrl);
        dest.writeString(adId);
        dest.writeString(icon);
        dest.writeString(appName);
        dest.writeString(appDesc);
        // The ints go last, after all the strings, mirroring the constructor.
        dest.writeInt(red);
        dest.writeInt(green);
        dest.writeInt(blue);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
