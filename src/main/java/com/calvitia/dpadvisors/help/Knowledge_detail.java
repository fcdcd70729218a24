/*
 * Holds one entry from Knowledge's data array: an id, a title, a description and insert_date. Each
 * is a String that Gson fills from the key in its @SerializedName. insert_date stays as text, so
 * ordering entries by date requires parsing it first.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

public class Knowledge_detail {
    @SerializedName("knowledge_id")
    private String knowledge_id;
    @SerializedName("knowledge_title")
    private String knowledge_title;
    @SerializedName("knowledge_desc")
    private String knowledge_desc;
    @SerializedName("insert_date")
    private String insert_date;

    /**
     * Parameters are four Strings in field order. Passing title and desc in swapped positions
     * compiles but stores them crosswise. When parsing JSON, Gson sets the fields directly and
     * does not call this constructor.
     */
    public Knowledge_detail(String knowledge_id, String knowledge_title, String knowledge_desc, String insert_date) {
        this.knowledge_id = knowledge_id;
        this.knowledge_title = knowledge_title;
        this.knowledge_desc = knowledge_desc;
        this.insert_date = insert_date;
    }

    public String getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(String knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public String getKnowledge_title() {
        return knowledge_title;
    }

    public void setKnowledge_title(String knowledge_title) {
        this.knowledge_title = knowledge_title;
    }

    public String getKnowledge_desc() {
        return knowledge_desc;
    }

    public void setKnowledge_desc(String knowledge_desc) {
        this.knowledge_desc = knowledge_desc;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }
}
