/*
 * Holds one forecast date as text: epoch seconds, a formatted string, weekday names, zone names,
 * hour and month name. It is Parcelable, and getCalendar turns the epoch into a Calendar.
 */
package com.zendenix.sudo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class MyDate  implements Parcelable
{
    public static final Creator<MyDate> CREATOR = new Creator<MyDate>()
    {
        @Override
        public MyDate createFromParcel(Parcel in)
        {
            return new MyDate(in);
        }

        @Override
        public MyDate[] newArray(int size)
        {
            return new MyDate[size];
        }
    };
    private String pretty;
    private String epoch;
    private String weekday_short;
    private String weekday;
    private String tz_short;
    private String tz_long;
    private String hour;
    private String monthname;

    /**
     * Arguments run epoch first, then pretty, which differs from the field order; weekday and
     * monthname are left null.
     */
    public MyDate(String epoch, String pretty, String weekday_short, String tz_short, String tz_long, String hour)
    {
        this.epoch = epoch;
        this.pretty = pretty;
        this.weekday_short = weekday_short;
        this.tz_short = tz_short;
        this.tz_long = tz_long;
        this.hour = hour;
    }

    /**
     * Order must match writeToParcel exactly, including weekday and monthname between the other
     * fields.
     */
    protected MyDate(Parcel in)
    {
        epoch = in.readString();
        pretty = in.readString();
        weekday_short = in.readString();
        weekday = in.readString();
        tz_short = in.readString();
        tz_long = in.readString();
        hour = in.readString();
        monthname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(epoch);
        dest.writeString(pretty);
        dest.writeString(weekday_short);
        dest.writeString(weekday);
        dest.writeString(tz_short);
        dest.writeString(tz_long);
        dest.writeString(hour);
        dest.writeString(monthname);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getEpoch() {

        return epoch;
    }

    public String getPretty() {
        return pretty;
    }

    public String getWeekday_short() {
        return weekday_short;
    }


    public String getTz_short() {
        return tz_short;
    }

    public String getTz_long() {
        return tz_long;
    }

    public String getHour() {
        return hour;
    }

    public String getMonthname() {
        return monthname;
    }

    public String getWeekday() {
        return weekday;
    }


    /**
     * Epoch is in seconds, so it is scaled to milliseconds: "1500000000" becomes 1500000000000L.
     * The calendar keeps the device's default zone, not tz_long. Long.parseLong throws
     * NumberFormatException on null or non-numeric text, and nothing here catches it.
     */
    public Calendar getCalendar()
    {
        long timeStampInLong=Long.parseLong(epoch)*1000L;
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(timeStampInLong);
        return calendar;
    }
}
