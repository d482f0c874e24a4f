/*
 * Holds one decoded weather response: current observation, daily forecast, hourly list, sun phase
 * and the raw JSON object, all fixed by the constructor. It serves ParseForecastDay by reading the
 * day lists out of the forecast's text and simple parts, and it decodes an error member from the
 * raw JSON only when asked.
 */
package com.zendenix.sudo.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendenix.sudo.myInterfaces.ParseForecastDay;

import java.util.ArrayList;

public class ApiResponse implements ParseForecastDay
{
    private CurrentObservation current_observation;
    private ForecastObject forecast;
    private ArrayList<HourlyForecast> hourly_forecast;
    private SunPhase sun_phase;
    private JsonObject response;


    public ApiResponse(CurrentObservation current_observation, ForecastObject forecast, ArrayList<HourlyForecast> hourly_forecast, SunPhase sun_phase, JsonObject response) {
        this.current_observation = current_observation;
        this.forecast = forecast;
        this.hourly_forecast = hourly_forecast;
        this.sun_phase = sun_phase;
        this.response = response;
    }

    public CurrentObservation getCurrent_observation() {
        return current_observation;
    }

    public ArrayList<HourlyForecast> getHourly_forecast() {
        return hourly_forecast;
    }

    public SunPhase getSun_phase()
    {
        return sun_phase;
    }

    @Override
    public RequestError getError()
    {
        Gson gson = new Gson();
        RequestError error;
        try {
            // A null response makes get throw, and the catch turns that into a null result, as it
            // does for any Gson failure.
            JsonElement error_element = response.get("error");
            error = gson.fromJson(error_element, RequestError.class);

        }
        catch (Exception exception)
        {
            error=null;
        }
        return error;
    }




    @Override
    public ArrayList<DayDetailForecast> getDayDetailForecast() {
        // Needs forecast and its text part to be non-null, and the simple part likewise for
        // getDayForecast, or the chained calls throw.
        return forecast.getTxt_forecast().getForecastday();
    }

    @Override
    public ArrayList<DayForecast> getDayForecast() {
        return forecast.getSimpleforecast().getForecastday();
    }
}
