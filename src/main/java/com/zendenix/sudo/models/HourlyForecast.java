/*
 * Holds one hour of forecast: time, temperature, icon, feels-like, humidity, UV index and wind
 * speed. It is Parcelable; the FCTTIME holder is written as its hour and epoch strings and rebuilt
 * from them, and the three Temperature values travel as nested Parcelables. getHour and getEpoch
 * read through to the holder.
 */
package com.zendenix.sudo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HourlyForecast implements Parcelable {
    public static final Creator<HourlyForecast> CREATOR = new Creator<HourlyForecast>() {
        @Override
        public HourlyForecast createFromParcel(Parcel in) {
            return new HourlyForecast(in);
        }

        @Override
        public HourlyForecast[] newArray(int size) {
            return new HourlyForecast[size];
        }
    };
    private FCTTIME FCTTIME;
    private Temperature temp;
    private String icon;
    private Temperature feelslike;
    private String humidity;
    private String uvi;
    private Temperature wspd;

    /**
     * Only time, temperature and icon are set here; the other fields stay null.
     */
    public HourlyForecast(FCTTIME FCTTIME, Temperature temp, String icon) {
        this.FCTTIME = FCTTIME;
        this.temp = temp;
        this.icon = icon;
    }

    protected HourlyForecast(Parcel in) {
        // Java evaluates arguments left to right, so the first string read becomes the hour and
        // the second the epoch, matching the write order.
        FCTTIME = new FCTTIME(in.readString(), in.readString());
        temp = in.readParcelable(Temperature.class.getClassLoader());
        icon = in.readString();
        feelslike = in.readParcelable(Temperature.class.getClassLoader());
        humidity = in.readString();
        uvi = in.readString();
        wspd = in.readParcelable(Temperature.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The holder travels as its hour and epoch.
        dest.writeString(FCTTIME == null ? null : FCTTIME.getHour());
        dest.writeString(FCTTIME == null ? null : FCTTIME.getEpoch());
        dest.writeParcelable(temp, flags);
        dest.writeString(icon);
        dest.writeParcelable(feelslike, flags);
        dest.writeString(humidity);
        dest.writeString(uvi);
        dest.writeParcelable(wspd, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Temperature getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }
    /**
     * Throws if the holder is null, for example after the public constructor was given null.
     */
    public String getHour()
    {
        return FCTTIME.getHour();
    }

    public String getEpoch() {
        return FCTTIME.getEpoch();
    }

    public Temperature getFeelslike() {
        return feelslike;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getUvi() {
        return uvi;
    }

    public Temperature getWspd() {
        return wspd;
    }
}
