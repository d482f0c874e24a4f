package com.zendenix.sudo.rest.google_map_response;

/**
 * A prediction's name (main_text) and the rest of its address (secondary_text, may be absent).
 */
public class StructuredFormatting {
    private String main_text;
    private String secondary_text;

    public String getMain_text() {
        return main_text;
    }

    public String getSecondary_text() {
        return secondary_text;
    }
}
