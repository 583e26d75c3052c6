package com.drarovo.cyberengine.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sub-project entry of ProjectListModel. Nothing reads any of its data, so it parcels no fields.
 */
public class SubProjectListModel implements Parcelable {

    public SubProjectListModel() {
    }

    public static final Creator<SubProjectListModel> CREATOR = new Creator<SubProjectListModel>() {
        @Override
        public SubProjectListModel createFromParcel(Parcel in) {
            return new SubProjectListModel();
        }

        @Override
        public SubProjectListModel[] newArray(int size) {
            return new SubProjectListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
