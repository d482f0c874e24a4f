/*
 * Holds one day of the simple forecast: high and low temperatures, icon, date, average humidity
 * and an average-wind JSON object. It is Parcelable; the nested Temperature and MyDate objects go
 * through writeParcelable, and the wind object is carried as JSON text and reparsed with Gson on
 * the way back.
 */
package com.zendenix.sudo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DayForecast implements Parcelable
{
    public static final Creator<DayForecast> CREATOR = new Creator<DayForecast>()
    {
        @Override
        public DayForecast createFromParcel(Parcel in)
        {
            return new DayForecast(in);
        }

        @Override
        public DayForecast[] newArray(int size)
        {
            return new DayForecast[size];
        }
    };
    private Temperature high;
    private Temperature low;
    private String icon;
    private MyDate date;
    private String avehumidity;
    /**
     * Not set by the public constructor; getAvewind requires it non-null and holding an mph
     * member.
     */
    private JsonObject avewind;

    public DayForecast(Temperature high, Temperature low, String icon, MyDate date, String avehumidity) {
        this.high = high;
        this.low = low;
        this.icon = icon;
        this.date = date;
        this.avehumidity = avehumidity;
    }

    protected DayForecast(Parcel in) {
        high = in.readParcelable(Temperature.class.getClassLoader());
        low = in.readParcelable(Temperature.class.getClassLoader());
        icon = in.readString();
        date = in.readParcelable(MyDate.class.getClassLoader());
        avehumidity = in.readString();
        // Gson returns null for null text, so a null written by writeToParcel comes back as null.
        avewind = new Gson().fromJson(in.readString(), JsonObject.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(high, flags);
        dest.writeParcelable(low, flags);
        dest.writeString(icon);
        dest.writeParcelable(date, flags);
        dest.writeString(avehumidity);
        // avewind travels as its JSON text.
        dest.writeString(avewind == null ? null : avewind.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Temperature getHigh() {
        return high;
    }

    public Temperature getLow() {
        return low;
    }

    public String getIcon() {
        return icon;
    }

    public MyDate getDate() {
        return date;
    }

    public String getAvehumidity() {
        return avehumidity;
    }
    /**
     * Reads only the mph member as text; if that member is missing, get returns null and the call
     * throws.
     */
    public String getAvewind()
    {
        return avewind.get("mph").getAsString();
    }
}
