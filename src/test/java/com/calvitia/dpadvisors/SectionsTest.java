package com.calvitia.dpadvisors;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 to 18: knowledge, about us, terms, disclaimer and work with us. */
public class SectionsTest extends AppHost {

    /** The text of view id in row position of the screen's list. */
    private static String rowText(Fragment screen, int position, int id) {
        ListView list = screen.getView().findViewById(R.id.expandable_listview);
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static int rowCount(Fragment screen) {
        return ((ListView) screen.getView().findViewById(R.id.expandable_listview)).getAdapter().getCount();
    }

    @Test
    public void knowledgeShowsTitlesAndDescriptions() throws Exception {
        Fragment screen = open(home(), R.id.knowledge_l);
        assertEquals(2, rowCount(screen));
        assertEquals("What is a stop loss?", rowText(screen, 0, R.id.title_dis));
        assertEquals("A price at which a trade is closed to limit the loss.", rowText(screen, 0, R.id.discreption_dis));
        assertEquals("Intraday and delivery", rowText(screen, 1, R.id.title_dis));
    }

    @Test
    public void aboutUsShowsTheFirstEntry() throws Exception {
        Fragment screen = open(home(), R.id.about_l);
        assertEquals("DP Advisors gives research calls on equity, options, futures and commodities.",
                ((TextView) screen.getView().findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void termsShowTheirEntries() throws Exception {
        Fragment screen = open(home(), R.id.t_c_l);
        assertEquals(2, rowCount(screen));
        assertEquals("Use of calls", rowText(screen, 0, R.id.title_dis));
        assertEquals("Calls are for subscribers only.", rowText(screen, 0, R.id.discreption_dis));
        assertEquals("Refunds", rowText(screen, 1, R.id.title_dis));
    }

    @Test
    public void disclaimerShowsItsEntries() throws Exception {
        Fragment screen = open(home(), R.id.disclaimer_l);
        assertEquals(2, rowCount(screen));
        assertEquals("Investment in securities is subject to market risks.", rowText(screen, 0, R.id.title_dis));
        assertEquals("Past performance does not guarantee future returns.", rowText(screen, 1, R.id.title_dis));
    }

    @Test
    public void workWithUsSendsEachEnquiryOnce() throws Exception {
        View screen = open(home(), R.id.work_wi_us_l).getView();
        screen.findViewById(R.id.open_demat).performClick();
        waitForLoading();
        assertEquals("Your Request has been Successfully submitted", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.open_demat).performClick();
        waitForLoading();
        assertEquals("Your Request Already submitted", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ap_withus).performClick();
        waitForLoading();
        assertEquals("Your Request has been Successfully submitted", ShadowToast.getTextOfLatestToast());
    }
}
