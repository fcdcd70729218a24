/*
 * Gson target for a JSON reply whose "data" array becomes a list of Tandc_detail entries; the list
 * stays null when that key is absent.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Tandc {

    @SerializedName("data")
    private ArrayList<Tandc_detail> data;

    public ArrayList<Tandc_detail> getData() {
        return data;
    }

    public void setData(ArrayList<Tandc_detail> data) {
        this.data = data;
    }
}
