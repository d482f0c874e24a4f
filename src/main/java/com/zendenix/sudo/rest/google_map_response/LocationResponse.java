/*
 * Holds one geocoding result and converts it into a Location. getLocation reads the latitude and
 * longitude from geometry.location as strings, then walks the address components. It uses only the
 * first type of each component to pick the country, a level 1 area, or a finer name for the city.
 */
package com.zendenix.sudo.rest.google_map_response;

import com.google.gson.JsonObject;
import com.zendenix.sudo.models.Location;

import java.util.ArrayList;

public class LocationResponse {
    private String place_id;
    private String formatted_address;
    private ArrayList<AddressComponent> address_components;
    private JsonObject geometry;

    public LocationResponse(ArrayList<AddressComponent> pAddress_components, String pFormatted_address, JsonObject pGeometry, String pPlaceid) {
        address_components = pAddress_components;
        formatted_address = pFormatted_address;
        geometry = pGeometry;
        place_id = pPlaceid;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public String getPlace_id() {
        return place_id;
    }

    public Location getLocation() {
        Location myLocation = new Location();

        // Expects geometry to hold a location object with lat and lng members.
        JsonObject location = geometry.get("location").getAsJsonObject();
        String lat = location.get("lat").getAsString();
        String lng = location.get("lng").getAsString();

        myLocation.setLat(lat);
        myLocation.setLng(lng);


        String admin_level_1 = "";
        String admin_level_2 = "";
        // A later match overwrites an earlier one, so for admin_level_2 the last level 2, locality
        // or route component in list order wins.
        for (AddressComponent address : address_components) {
            // get(0) requires every component to list at least one type.
            String type = address.getTypes().get(0);
            switch (type) {
                case "country":
                    myLocation.setCountry(address.getLong_name());
                    break;
                case "administrative_area_level_1":
                    admin_level_1 = address.getLong_name();
                    break;
                case "administrative_area_level_2":
                case "locality":
                case "route":
                    admin_level_2 = address.getLong_name();
                    break;
            }
        }

        // Missing parts stay as empty strings. E.g. with only a level 1 area, the city is
        // ", <area>"; with no area match at all, the country stands as the city.
        String city = admin_level_2 + ", " + admin_level_1;
        myLocation.setCity(city);

        if (admin_level_1.isEmpty() && admin_level_2.isEmpty()) {
            myLocation.setCity(myLocation.getCountry());
        }


        return myLocation;
    }
}
