/*
 * Holds one element of Disclaimer's data array: disclaimer_id and disclaimer_desc, both kept as
 * text. Gson reads them from the keys in their annotations. No constructor is declared, so the
 * implicit no-argument one is available.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

public class Disclaimer_detail {
    @SerializedName("disclaimer_id")
    private String disclaimer_id;
    @SerializedName("disclaimer_desc")
    private String disclaimer_desc;

    public String getDisclaimer_id() {
        return disclaimer_id;
    }

    public void setDisclaimer_id(String disclaimer_id) {
        this.disclaimer_id = disclaimer_id;
    }

    public String getDisclaimer_desc() {
        return disclaimer_desc;
    }

    public void setDisclaimer_desc(String disclaimer_desc) {
        this.disclaimer_desc = disclaimer_desc;
    }
}
