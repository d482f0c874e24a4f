/*
 * Plain mutable holder for the hour and epoch text of one hourly forecast entry; HourlyForecast
 * parcels it as these two strings.
 */
package com.zendenix.sudo.models;

public class FCTTIME
{
    private String hour;
    private String epoch;

    public FCTTIME(String hour, String epoch) {
        this.hour = hour;
        this.epoch = epoch;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getEpoch() {
        return epoch;
    }

    public void setEpoch(String epoch) {
        this.epoch = epoch;
    }
}
