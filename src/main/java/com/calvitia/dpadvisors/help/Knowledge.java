/*
 * Gson model whose "data" array holds Knowledge_detail entries; PrefUtils.set_knowledge and
 * get_knowledge persist it.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Knowledge {

    /**
     * Null if the JSON has no "data" key. Callers must check before looping.
     */
    @SerializedName("data")
    private ArrayList<Knowledge_detail> data;

    public ArrayList<Knowledge_detail> getData() {
        return data;
    }

    public void setData(ArrayList<Knowledge_detail> data) {
        this.data = data;
    }
}
