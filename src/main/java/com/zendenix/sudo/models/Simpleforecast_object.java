/*
 * Wraps the list of per-day simple forecasts that ApiResponse.getDayForecast returns as is.
 */
package com.zendenix.sudo.models;

import java.util.ArrayList;

public class Simpleforecast_object
{
    private ArrayList<DayForecast> forecastday;

    public Simpleforecast_object(ArrayList<DayForecast> forecastday)
    {
        this.forecastday = forecastday;
    }

    public ArrayList<DayForecast> getForecastday() {
        return forecastday;
    }
}
