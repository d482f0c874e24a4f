package com.zendenix.sudo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A temperature (or speed) as the weather API sends it. Only the Fahrenheit string is kept;
 * callers convert it to the user's unit.
 */
public class Temperature implements Parcelable {
    public static final Creator<Temperature> CREATOR = new Creator<Temperature>() {
        @Override
        public Temperature createFromParcel(Parcel in) {
            return new Temperature(in);
        }

        @Override
        public Temperature[] newArray(int size) {
            return new Temperature[size];
        }
    };
    private String fahrenheit;

    protected Temperature(Parcel in) {
        fahrenheit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fahrenheit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFahrenheit() {
        return fahrenheit;
    }
}
