/*
 * Writes one parsed response of each of five kinds through PrefUtils, reads each back and
 * compares, then clears each and checks that its getter gives null. The objects are built with
 * Gson from small JSON samples.
 */
package com.calvitia.dpadvisors.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: stored responses read back as written, and cleared ones read back null. */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Objects are compared through Gson's JSON form, so the check does not depend on whether the
     * model classes define equals.
     */
    private final Gson gson = new Gson();

    @Test
    public void storedResponsesReadBackUntilCleared() {
        // HTML markup in the text must survive the round trip unchanged.
        About about = gson.fromJson("{\"data\":[{\"about_id\":\"1\",\"about_us\":\"<b>We</b> advise\"}]}", About.class);
        Knowledge knowledge = gson.fromJson("{\"data\":[{\"knowledge_id\":\"2\",\"knowledge_title\":\"T\",\"knowledge_desc\":\"D\"}]}", Knowledge.class);
        Disclaimer disclaimer = gson.fromJson("{\"data\":[{\"disclaimer_id\":\"3\",\"disclaimer_desc\":\"Risk\"}]}", Disclaimer.class);
        Tandc tandc = gson.fromJson("{\"data\":[{\"terms_id\":\"4\",\"terms_title\":\"T\",\"terms_desc\":\"D\"}]}", Tandc.class);
        // A null close_price is dropped from both JSON forms, so it compares equal as long as it
        // reads back null.
        Delivery delivery = gson.fromJson("{\"data\":[{\"research_id\":\"5\",\"script_name\":\"ITC\",\"close_price\":null}]}", Delivery.class);
        PrefUtils.set_about(about, context);
        PrefUtils.set_knowledge(knowledge, context);
        PrefUtils.set_disclaimer(disclaimer, context);
        PrefUtils.set_tandc(tandc, context);
        PrefUtils.set_delivery(delivery, context);

        assertEquals(gson.toJson(about), gson.toJson(PrefUtils.get_about(context)));
        assertEquals(gson.toJson(knowledge), gson.toJson(PrefUtils.get_knowledge(context)));
        assertEquals(gson.toJson(disclaimer), gson.toJson(PrefUtils.get_disclaimer(context)));
        assertEquals(gson.toJson(tandc), gson.toJson(PrefUtils.get_tandc(context)));
        assertEquals(gson.toJson(delivery), gson.toJson(PrefUtils.get_delivery(context)));

        // Each kind is cleared on its own; afterwards all five getters must return null rather
        // than an empty object.
        PrefUtils.clear_about(context);
        PrefUtils.clear_knowledge(context);
        PrefUtils.clear_disclaimer(context);
        PrefUtils.clear_tandc(context);
        PrefUtils.clear_delivery(context);
        assertNull(PrefUtils.get_about(context));
        assertNull(PrefUtils.get_knowledge(context));
        assertNull(PrefUtils.get_disclaimer(context));
        assertNull(PrefUtils.get_tandc(context));
        assertNull(PrefUtils.get_delivery(context));
    }
}
