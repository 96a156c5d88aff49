package com.mibero.apps.nes.model;

/**
 * A video of the school's list, as the portal sends it; url is the YouTube video id.
 */
public class Videos {

    private String title;
    private String description;
    private String updated_by;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public String getUrl() {
        return url;
    }
}
