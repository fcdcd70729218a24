/*
 * Opens the text sections from home and reads what their lists or views show, each filled from the
 * Backend's answer once the loading dialog closes. Rows are built from the list adapter, so they
 * are the entries the screen would show.
 */
package com.calvitia.dpadvisors;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 to 18: knowledge, about us, terms, disclaimer and work with us. */
public class SectionsTest extends AppHost {

    @Test
    public void knowledgeShowsTitlesAndDescriptions() throws Exception {
        // Knowledge rows show a title and a description, one row per entry.
        List<View> rows = rows(open(home(), R.id.knowledge_l));
        assertEquals(2, rows.size());
        assertEquals("What is a stop loss?", text(rows.get(0), R.id.title_dis));
        assertEquals("A price at which a trade is closed to limit the loss.", text(rows.get(0), R.id.discreption_dis));
        assertEquals("Intraday and delivery", text(rows.get(1), R.id.title_dis));
    }

    @Test
    public void aboutUsShowsTheFirstEntry() throws Exception {
        // About us has no list; its single text view shows the first entry of the answer.
        Fragment screen = open(home(), R.id.about_l);
        assertEquals("DP Advisors gives research calls on equity, options, futures and commodities.",
                text(screen.getView(), R.id.about_text));
    }

    @Test
    public void termsShowTheirEntries() throws Exception {
        List<View> rows = rows(open(home(), R.id.t_c_l));
        assertEquals(2, rows.size());
        assertEquals("Use of calls", text(rows.get(0), R.id.title_dis));
        assertEquals("Calls are for subscribers only.", text(rows.get(0), R.id.discreption_dis));
        assertEquals("Refunds", text(rows.get(1), R.id.title_dis));
    }

    @Test
    public void disclaimerShowsItsEntries() throws Exception {
        List<View> rows = rows(open(home(), R.id.disclaimer_l));
        assertEquals(2, rows.size());
        assertEquals("Investment in securities is subject to market risks.", text(rows.get(0), R.id.title_dis));
        assertEquals("Past performance does not guarantee future returns.", text(rows.get(1), R.id.title_dis));
    }

    @Test
    public void turningWhileEachSectionLoadsLeavesTheAppWorking() throws Exception {
        ActivityController<MainActivity> device = signedIn();
        waitForLoading();
        // Each tile is tapped without waiting, then turn recreates the activity while the answer
        // is still on its way.
        for (int tile : new int[]{R.id.knowledge_l, R.id.about_l, R.id.t_c_l, R.id.disclaimer_l}) {
            device.get().findViewById(tile).performClick();
            turn(device);
        }
        // The enquiry request is also sent and turned on. Afterwards knowledge must still load its
        // two rows, so no turn has left the app stuck.
        open(device.get(), R.id.work_wi_us_l).getView().findViewById(R.id.open_demat).performClick();
        turn(device);
        assertEquals(2, rows(open(device.get(), R.id.knowledge_l)).size());
    }

    @Test
    public void workWithUsSendsEachEnquiryOnce() throws Exception {
        View screen = open(home(), R.id.work_wi_us_l).getView();
        screen.findViewById(R.id.open_demat).performClick();
        waitForLoading();
        assertEquals("Your Request has been Successfully submitted", ShadowToast.getTextOfLatestToast());

        // A second tap on the same enquiry is refused, while the other enquiry kind below is still
        // taken.
        screen.findViewById(R.id.open_demat).performClick();
        waitForLoading();
        assertEquals("Your Request Already submitted", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ap_withus).performClick();
        waitForLoading();
        assertEquals("Your Request has been Successfully submitted", ShadowToast.getTextOfLatestToast());
    }
}
