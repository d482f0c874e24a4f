/*
 * Immutable triple of an int id, a description and a value, all set once by the constructor and
 * only read afterwards.
 */
package com.zendenix.sudo.models;

public class WeatherDetail
{
    private int res_id;
    private String desc;
    private String value;

    public WeatherDetail(int res_id, String desc, String value) {
        this.res_id = res_id;
        this.desc = desc;
        this.value = value;
    }

    public int getRes_id() {
        return res_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
