/*
 * Holds one entry of that "data" array: four string fields, each filled from the JSON key named in
 * its annotation, with plain getters and setters and no checks or conversion, so insert_date stays
 * text.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

public class Tandc_detail {

    @SerializedName("terms_id")
    private String terms_id;

    @SerializedName("terms_title")
    private String terms_title;

    @SerializedName("terms_desc")
    private String terms_desc;

    @SerializedName("insert_date")
    private String insert_date;

    /**
     * The class has no no-argument constructor, so Gson builds parsed instances without running
     * this one; any check added here would reach only entries built by hand.
     */
    public Tandc_detail(String terms_id, String terms_title, String terms_desc, String insert_date) {
        this.terms_id = terms_id;
        this.terms_title = terms_title;
        this.terms_desc = terms_desc;
        this.insert_date = insert_date;
    }

    public String getTerms_id() {
        return terms_id;
    }

    public void setTerms_id(String terms_id) {
        this.terms_id = terms_id;
    }

    public String getTerms_title() {
        return terms_title;
    }

    public void setTerms_title(String terms_title) {
        this.terms_title = terms_title;
    }

    public String getTerms_desc() {
        return terms_desc;
    }

    public void setTerms_desc(String terms_desc) {
        this.terms_desc = terms_desc;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }
}
