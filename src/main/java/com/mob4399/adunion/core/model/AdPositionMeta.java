/*
 * Holds an AdUnion position id with its ordered network positions, so it can travel in a Parcel or
 * by Java serialization. writeToParcel writes the id and then a typed list, and the Parcel
 * constructor reads them back in that same order.
 */
package com.mob4399.adunion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdPositionMetaCreator;

/**
 * An AdUnion position with its network positions, in the order they are tried.
 */
public class AdPositionMeta implements Parcelable, Serializable {
    public static final Parcelable.Creator CREATOR = new AdPositionMetaCreator();

    public String auPositionId;
    public List<AdPosition> adPositionList;

    public AdPositionMeta(String auPositionId, List<AdPosition> adPositionList) {
        this.auPositionId = auPositionId;
        // The list is copied, so later changes to the caller's list don't reach this object; a
        // null list throws here.
        this.adPositionList = new ArrayList<>(adPositionList);
    }

    public AdPositionMeta(Parcel in) {
        auPositionId = in.readString();
        adPositionList = new ArrayList<>();
        in.readTypedList(adPositionList, (Parcelable.Creator<AdPosition>) AdPosition.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auPositionId);
        dest.writeTypedList(adPositionList);
    }
}
