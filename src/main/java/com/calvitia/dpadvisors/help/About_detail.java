/*
 * Holds one element of About's data array. Gson fills about_id and about_us from the keys named in
 * their annotations. Both stay null when a key is absent.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

public class About_detail {
    @SerializedName("about_id")
    private String about_id;
    @SerializedName("about_us")
    private String about_us;

    public String getAbout_id() {
        return about_id;
    }

    public void setAbout_id(String about_id) {
        this.about_id = about_id;
    }

    public String getAbout_us() {
        return about_us;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }
}
