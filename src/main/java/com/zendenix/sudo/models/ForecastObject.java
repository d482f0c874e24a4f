/*
 * Groups the two forms of the daily forecast, the text descriptions and the simple per-day values,
 * which ApiResponse reads to build its day lists.
 */
package com.zendenix.sudo.models;

public class ForecastObject
{
    private Txt_forecast_object txt_forecast;
    private Simpleforecast_object simpleforecast;

    public ForecastObject(Txt_forecast_object txt_forecast, Simpleforecast_object simpleforecast) {
        this.txt_forecast = txt_forecast;
        this.simpleforecast = simpleforecast;
    }

    public Txt_forecast_object getTxt_forecast() {
        return txt_forecast;
    }

    public Simpleforecast_object getSimpleforecast() {
        return simpleforecast;
    }
}
