package com.mob4399.adunion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.AdPositionCreator;

/**
 * One network position of an AdUnion position: the network (channel id), its position id, the
 * AdUnion position id it serves and the network's placement id.
 */
public class AdPosition implements Parcelable, Serializable {
    public static final Parcelable.Creator CREATOR = new AdPositionCreator();

    public String platformName;
    public String positionId;
    public String auPositionId;
    public String placementId;

    public AdPosition(String platformName, String positionId, String auPositionId, String placementId) {
        this.platformName = platformName;
        this.positionId = positionId;
        this.auPositionId = auPositionId;
        this.placementId = placementId;
    }

    /**
     * Reads the four strings in writeToParcel's order: platform, position id, AdUnion position id,
     * placement id. Changing one order without the other swaps fields.
     */
    public AdPosition(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    /** The key an adapter instance is cached under: one per AdUnion position and network position. */
    public String getUnionKey() {
        // AdUnion position "a1", network "n" and position "p" give "a1_n_p". placementId is not
        // part of the key, so entries that differ only there share a key.
        return auPositionId + "_" + platformName + "_" + positionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platformName);
        dest.writeString(positionId);
        dest.writeString(auPositionId);
        dest.writeString(placementId);
    }

    @Override
    public String toString() {
        return "AdPosition{platform=" + platformName + ", positionId=" + positionId + ", auPositionId="
                + auPositionId + ", placementId=" + placementId + "}";
    }
}
