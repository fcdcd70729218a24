/*
 * Gson model whose "data" array holds Delivery_detail records; PrefUtils.set_delivery and
 * get_delivery store and reload it as one object.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Delivery {

    /**
     * Null when the JSON lacks "data"; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    private ArrayList<Delivery_detail> data;

    public ArrayList<Delivery_detail> getData() {
        return data;
    }

    public void setData(ArrayList<Delivery_detail> data) {
        this.data = data;
    }
}
