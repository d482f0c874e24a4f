/*
 * Parsed forecast results: a list of day forecasts, a list of day detail forecasts, and a request
 * error.
 */
package com.zendenix.sudo.myInterfaces;

import com.zendenix.sudo.models.DayDetailForecast;
import com.zendenix.sudo.models.DayForecast;
import com.zendenix.sudo.models.RequestError;

import java.util.ArrayList;

public interface ParseForecastDay {

    ArrayList<DayForecast> getDayForecast();

    ArrayList<DayDetailForecast> getDayDetailForecast();

    RequestError getError();
}
