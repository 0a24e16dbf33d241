/*
 * Holds one network's config entry so it can be passed in a Parcel; the three strings are written
 * as name, app id and secret, and the Parcel constructor must read them in that order.
 */
package com.mob4399.adunion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PlatformDataCreator;

/**
 * A network's entry in the AdUnion config: its channel id and the app id and secret there.
 */
public class PlatformData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PlatformDataCreator();

    public String name;
    public String appId;
    public String appSecret;

    public PlatformData(String name, String appId, String appSecret) {
        this.name = name;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public PlatformData(Parcel in) {
        // Java evaluates these arguments left to right, so the three reads line up with the write
        // order.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(appId);
        dest.writeString(appSecret);
    }

    @Override
    public String toString() {
        // The secret is left out of this text.
        return "PlatformData{name=" + name + ", appId=" + appId + "}";
    }
}
