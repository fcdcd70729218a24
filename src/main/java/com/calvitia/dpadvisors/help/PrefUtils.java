/*
 * Persists app state on the device in two ways. user_available and page_id are plain strings in
 * the default SharedPreferences, written with commit() and read back with "" when never set. The
 * About, Disclaimer, Knowledge, Delivery and Tandc models each go through ComplexPreferences in a
 * private store of their own (my_about, my_disclaimer, my_knowledge, my_delivery, my_tandc) under
 * one key per store. Each set, get and clear trio must use the same store name and key, or reads
 * miss what was saved. Every method reopens its preferences from the Context, so this class keeps
 * no state of its own.
 */
package com.calvitia.dpadvisors.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    /**
     * commit() writes synchronously and blocks the calling thread until the disk write ends. Its
     * boolean result is ignored, so a failed write goes unnoticed.
     */
    public static void set_user_available(String user_available, Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_available", user_available);
        editor.commit();
    }

    /**
     * Returns "" rather than null before set_user_available has run, so callers should test
     * isEmpty().
     */
    public static String gete_user_available(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("user_available", "");
    }

    /**
     * The key is always page_id, whatever the argument is called. A second call overwrites the
     * first value.
     */
    public static void set_page_id(String current_page, Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("page_id", current_page);
        editor.commit();
    }

    /**
     * Yields "" when no page id has been stored yet.
     */
    public static String gete_page_id(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("page_id", "");
    }
    /**
     * Store my_about with key about_value. get_about and clear_about open the same store name, and
     * changing one without the others breaks the round trip.
     */
    public static void set_about(About about, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_about", Context.MODE_PRIVATE);
        complexPreferences.putObject("about_value", about);
        complexPreferences.commit();
    }

    /**
     * Returns whatever ComplexPreferences.getObject produces for about_value, typed through
     * About.class.
     */
    public static About get_about(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_about", Context.MODE_PRIVATE);
        About about = complexPreferences.getObject("about_value", About.class);
        return about;
    }

    /**
     * clearObject() is called with no key, so what it removes within my_about is decided by
     * ComplexPreferences. commit() follows, as in set_about.
     */
    public static void clear_about(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_about", Context.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Store my_disclaimer, key disclaimer_value; this pair must match get_disclaimer.
     */
    public static void set_disclaimer(Disclaimer disclaimer, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_disclaimer", Context.MODE_PRIVATE);
        complexPreferences.putObject("disclaimer_value", disclaimer);
        complexPreferences.commit();
    }

    /**
     * Reads disclaimer_value from my_disclaimer, typed through Disclaimer.class.
     */
    public static Disclaimer get_disclaimer(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_disclaimer", Context.MODE_PRIVATE);
        Disclaimer disclaimer = complexPreferences.getObject("disclaimer_value", Disclaimer.class);
        return disclaimer;
    }

    /**
     * Same clear-then-commit pattern as clear_about, on my_disclaimer.
     */
    public static void clear_disclaimer(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_disclaimer", Context.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Store my_knowledge, key knowledge_value; saves the whole Knowledge object, including its
     * data list.
     */
    public static void set_knowledge(Knowledge knowledge, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_knowledge", Context.MODE_PRIVATE);
        complexPreferences.putObject("knowledge_value", knowledge);
        complexPreferences.commit();
    }

    /**
     * Reads knowledge_value back, typed through Knowledge.class.
     */
    public static Knowledge get_knowledge(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_knowledge", Context.MODE_PRIVATE);
        Knowledge knowledge = complexPreferences.getObject("knowledge_value", Knowledge.class);
        return knowledge;
    }

    /**
     * Clear-then-commit on my_knowledge.
     */
    public static void clear_knowledge(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_knowledge", Context.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }
    /**
     * Store my_delivery, key delivery_value. The full list of Delivery_detail records is saved as
     * one object.
     */
    public static void set_delivery(Delivery delivery, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_delivery", Context.MODE_PRIVATE);
        complexPreferences.putObject("delivery_value", delivery);
        complexPreferences.commit();
    }

    /**
     * Reads delivery_value from my_delivery, typed through Delivery.class.
     */
    public static Delivery get_delivery(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_delivery", Context.MODE_PRIVATE);
        Delivery delivery = complexPreferences.getObject("delivery_value", Delivery.class);
        return delivery;
    }

    /**
     * Clear-then-commit on my_delivery.
     */
    public static void clear_delivery(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_delivery", Context.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }
    /**
     * Store my_tandc, key tandc_value, following the same pattern as the other models.
     */
    public static void set_tandc(Tandc tandc, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_tandc", Context.MODE_PRIVATE);
        complexPreferences.putObject("tandc_value", tandc);
        complexPreferences.commit();
    }

    /**
     * Reads tandc_value, typed through Tandc.class.
     */
    public static Tandc get_tandc(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_tandc", Context.MODE_PRIVATE);
        Tandc tandc = complexPreferences.getObject("tandc_value", Tandc.class);
        return tandc;
    }

    /**
     * Clear-then-commit on my_tandc.
     */
    public static void clear_tandc(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_tandc", Context.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }
}
