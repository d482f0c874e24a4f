/*
 * Parses hand-built JSON with Gson to check two model rules. A geocode result read into
 * LocationResponse becomes a Location with string coordinates, a country and a city built from its
 * address components. ApiResponse.getError returns an error only when "error" is a JSON object.
 */
package com.zendenix.sudo;

import com.google.gson.Gson;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.models.RequestError;
import com.zendenix.sudo.rest.google_map_response.LocationResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rules the pages rest on: reading a geocode result into a place, and telling a weather error from data. */
public class ResponseRulesTest {
    private final Gson gson = new Gson();

    /**
     * Every result has the same place id and coordinates; only the address components differ.
     */
    private Location place(String... components) {
        return gson.fromJson("{\"place_id\":\"p\",\"geometry\":{\"location\":{\"lat\":21.0285,\"lng\":105.8542}},"
                + "\"address_components\":[" + String.join(",", components) + "]}", LocationResponse.class).getLocation();
    }

    private static String part(String name, String... types) {
        // Gson writes the types as a JSON array, for example ["locality","political"].
        return "{\"long_name\":\"" + name + "\",\"types\":" + new Gson().toJson(types) + "}";
    }

    @Test
    public void geocodeResultGivesCoordinatesCountryAndCityByFirstType() {
        // Ba Dinh lists "political" before "locality" and is not used as the city, while Hanoi,
        // whose first type is locality, is. The level-1 area follows it after a comma, giving
        // "Hanoi, Ha Noi".
        Location hanoi = place(part("Ba Dinh", "political", "locality"), part("Hanoi", "locality", "political"),
                part("Ha Noi", "administrative_area_level_1"), part("Vietnam", "country", "political"));
        // The numeric lat and lng come back as the same digits in strings.
        assertEquals("21.0285", hanoi.getLat());
        assertEquals("105.8542", hanoi.getLng());
        assertEquals("Vietnam", hanoi.getCountry());
        assertEquals("Hanoi, Ha Noi", hanoi.getCity());

        // the last of area level 2, locality and route wins
        assertEquals("Trang Tien, ", place(part("Hanoi", "locality"), part("Trang Tien", "route")).getCity());
    }

    @Test
    public void weatherErrorIsReadOnlyFromAnErrorObject() {
        RequestError error = gson.fromJson("{\"response\":{\"error\":{\"type\":\"querynotfound\","
                + "\"description\":\"No cities match\"}}}", ApiResponse.class).getError();
        assertEquals("No cities match", error.getDescription());
        // A response without an error key, an empty document, and an error given as a plain string
        // all give null instead of an error.
        assertNull(gson.fromJson("{\"response\":{\"version\":\"0.1\"}}", ApiResponse.class).getError());
        assertNull(gson.fromJson("{}", ApiResponse.class).getError());
        assertNull(gson.fromJson("{\"response\":{\"error\":\"down\"}}", ApiResponse.class).getError());
    }
}
