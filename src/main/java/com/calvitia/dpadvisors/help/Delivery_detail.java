/*
 * Holds one record from Delivery's data array: script fields, open, buy and close prices, three
 * targets, a stoploss, a status, notes and two timestamps. Gson fills each field from the JSON key
 * in its @SerializedName, so renaming a Java field is harmless but editing an annotation string
 * stops that key from being read. All sixteen values are Strings, so prices and dates arrive as
 * text and must be parsed before any arithmetic or comparison. The constructor and setters are for
 * building or changing a record in code.
 */
package com.calvitia.dpadvisors.help;

import com.google.gson.annotations.SerializedName;

public class Delivery_detail {
    /**
     * The annotation string, not the field name, is the JSON key; any key missing from a record
     * leaves its field null.
     */
    @SerializedName("research_id")
    private String research_id;
    @SerializedName("script_type")
    private String script_type;
    @SerializedName("script_id")
    private String script_id;
    /**
     * Prices are text, for example "250.50", so comparing open_price with buy_price needs
     * Double.parseDouble or BigDecimal first; comparing the strings compares characters.
     */
    @SerializedName("open_price")
    private String open_price;
    @SerializedName("buy_price")
    private String buy_price;
    /**
     * The three targets are independent keys. A record that supplies only target1 leaves target2
     * and target3 null, so each must be checked before display or parsing.
     */
    @SerializedName("target1")
    private String target1;
    @SerializedName("target2")
    private String target2;
    @SerializedName("target3")
    private String target3;
    /**
     * stoploss is also a String. The same parsing rule as the prices applies before it is compared
     * with buy_price.
     */
    @SerializedName("stoploss")
    private String stoploss;
    @SerializedName("close_price")
    private String close_price;
    @SerializedName("cal")
    private String cal;
    @SerializedName("buy_sell_status")
    private String buy_sell_status;
    @SerializedName("notes")
    private String notes;
    /**
     * Both timestamps are kept exactly as the server sends them. No format is checked or converted
     * here.
     */
    @SerializedName("inserted_at")
    private String inserted_at;
    @SerializedName("updated_at")
    private String updated_at;
    @SerializedName("script_name")
    private String script_name;

    /**
     * Parameters follow field order. Because all sixteen are Strings, swapping two of them, such
     * as open_price and buy_price, compiles without error and silently stores wrong values. When
     * parsing JSON, Gson sets the fields directly and does not call this constructor.
     */
    public Delivery_detail(String research_id, String script_type, String script_id, String open_price, String buy_price, String target1, String target2, String target3, String stoploss, String close_price, String cal, String buy_sell_status, String notes, String inserted_at, String updated_at, String script_name) {
        this.research_id = research_id;
        this.script_type = script_type;
        this.script_id = script_id;
        this.open_price = open_price;
        this.buy_price = buy_price;
        this.target1 = target1;
        this.target2 = target2;
        this.target3 = target3;
        this.stoploss = stoploss;
        this.close_price = close_price;
        this.cal = cal;
        this.buy_sell_status = buy_sell_status;
        this.notes = notes;
        this.inserted_at = inserted_at;
        this.updated_at = updated_at;
        this.script_name = script_name;
    }

    public String getResearch_id() {
        return research_id;
    }

    public void setResearch_id(String research_id) {
        this.research_id = research_id;
    }

    public String getScript_type() {
        return script_type;
    }

    public void setScript_type(String script_type) {
        this.script_type = script_type;
    }

    public String getScript_id() {
        return script_id;
    }

    public void setScript_id(String script_id) {
        this.script_id = script_id;
    }

    public String getOpen_price() {
        return open_price;
    }

    public void setOpen_price(String open_price) {
        this.open_price = open_price;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public String getTarget1() {
        return target1;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    public String getTarget2() {
        return target2;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }

    public String getTarget3() {
        return target3;
    }

    public void setTarget3(String target3) {
        this.target3 = target3;
    }

    public String getStoploss() {
        return stoploss;
    }

    public void setStoploss(String stoploss) {
        this.stoploss = stoploss;
    }

    public String getClose_price() {
        return close_price;
    }

    public void setClose_price(String close_price) {
        this.close_price = close_price;
    }

    public String getCal() {
        return cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public String getBuy_sell_status() {
        return buy_sell_status;
    }

    public void setBuy_sell_status(String buy_sell_status) {
        this.buy_sell_status = buy_sell_status;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getInserted_at() {
        return inserted_at;
    }

    public void setInserted_at(String inserted_at) {
        this.inserted_at = inserted_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getScript_name() {
        return script_name;
    }

    public void setScript_name(String script_name) {
        this.script_name = script_name;
    }
}
