package com.zendenix.sudo.models;

/**
 * One day or night entry of the text forecast: its title and its text in imperial and metric
 * units.
 */
public class DayDetailForecast {
    private String title;
    private String fcttext;
    private String fcttext_metric;

    public String getTitle() {
        return title;
    }

    public String getFcttext() {
        return fcttext;
    }

    public String getFcttext_metric() {
        return fcttext_metric;
    }
}
