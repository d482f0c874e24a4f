package com.zendenix.sudo.models;

/**
 * One app of the more-apps list. installed is not part of the reply: MoreAppsActivity sets it.
 */
public class AppData
{
    private String name;
    private String pkg;
    private String icon;
    private String rating;
    private boolean installed;

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getIcon() {
        return icon;
    }

    public String getRating() {
        return rating;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
