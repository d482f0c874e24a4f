/*
 * Wraps the list of text day forecasts that ApiResponse.getDayDetailForecast returns without
 * copying.
 */
package com.zendenix.sudo.models;

import java.util.ArrayList;

public class Txt_forecast_object
{
    private ArrayList<DayDetailForecast> forecastday;

    public Txt_forecast_object(ArrayList<DayDetailForecast> forecastday) {
        this.forecastday = forecastday;
    }

    public ArrayList<DayDetailForecast> getForecastday() {
        return forecastday;
    }
}
