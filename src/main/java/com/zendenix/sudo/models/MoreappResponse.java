package com.zendenix.sudo.models;

import java.util.ArrayList;

/**
 * Reply of the more-apps API. status_code 0 means data holds the list.
 */
public class MoreappResponse
{
    private int status_code;
    private ArrayList<AppData> data;

    public int getStatus_code() {
        return status_code;
    }

    public ArrayList<AppData> getData() {
        return data;
    }
}
