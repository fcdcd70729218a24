/*
 * Gson model whose "data" array holds Disclaimer_detail items; PrefUtils.set_disclaimer and
 * get_disclaimer persist it.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Disclaimer {

    /**
     * Null when the response has no "data" key, and an empty list for an empty array.
     */
    @SerializedName("data")
    private ArrayList<Disclaimer_detail> data;

    public ArrayList<Disclaimer_detail> getData() {
        return data;
    }

    public void setData(ArrayList<Disclaimer_detail> data) {
        this.data = data;
    }

}
