/*
 * Gson model for a response whose "data" key holds an array of About_detail; PrefUtils.set_about
 * and get_about store and reload it.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class About {

    /**
     * Stays null when the JSON has no "data" key, so callers of getData must check for null before
     * iterating.
     */
    @SerializedName("data")
    private ArrayList<About_detail> data;

    public ArrayList<About_detail> getData() {
        return data;
    }

    public void setData(ArrayList<About_detail> data) {
        this.data = data;
    }
}
