/*
 * Opens each of the six trade-call tiles from home and checks the rows of its open tab, then taps
 * close_trade and checks the closed tab's rows. Open and closed rows share one layout: open rows
 * show price and target labels with the date, close price and profit fields gone, while closed
 * rows show those fields. A last test turns the device while each tab is loading, to check that
 * late answers leave the app working.
 */
package com.calvitia.dpadvisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 13: the six trade-call screens, each with its open and closed tab. */
public class TradeCallsTest extends AppHost {

    /**
     * The tab reuses the same list, so rows read after the tap are the closed trades; rows returns
     * none while the list is hidden.
     */
    private static List<View> closedTab(Fragment screen) throws InterruptedException {
        screen.getView().findViewById(R.id.close_trade).performClick();
        waitForLoading();
        return rows(screen);
    }

    /** An open trade: name, call, price and target labels, and no closed-trade fields. */
    private static void assertOpen(View row, String name, String call, String price, String target1) {
        assertEquals(name, text(row, R.id.scrept_name));
        assertEquals(call, text(row, R.id.sell_trade));
        // Each label puts the value first and the label after it: "142.50" shows as "142.50 :
        // Price".
        assertEquals(price + " : Price", text(row, R.id.price));
        assertEquals(target1 + " : TARGET1", text(row, R.id.target_1));
        assertEquals(View.GONE, row.findViewById(R.id.date_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.close_price1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.profit_lose).getVisibility());
    }

    /** A closed trade: name and call, with its date, close price and profit or loss shown. */
    private static void assertClosed(View row, String name, String call, String date, String close, String result) {
        assertEquals(name, text(row, R.id.scrept_name));
        assertEquals(call, text(row, R.id.sell_trade));
        assertEquals(View.VISIBLE, row.findViewById(R.id.date_view).getVisibility());
        assertEquals(date, text(row, R.id.date_text));
        // The text may wrap, with spaces around its line break, so the pattern allows any
        // whitespace on each side of the newline. The first argument shows the actual text when
        // the match fails.
        assertTrue(text(row, R.id.close_price1), text(row, R.id.close_price1).matches(close + "\\s*\\n\\s*: CLOSE PRICE"));
        // The result is quoted with \Q and \E because its leading sign would otherwise be read as
        // regex syntax: "+12.60" unquoted is a dangling + and the pattern would not compile.
        assertTrue(text(row, R.id.profit_lose), text(row, R.id.profit_lose).matches("\\Q" + result + "\\E\\s*\\n\\s*: PROFIT/LOSS"));
    }

    @Test
    public void turningWhileEachTabLoadsLeavesTheAppWorking() throws Exception {
        ActivityController<MainActivity> device = signedIn();
        waitForLoading();
        for (int tile : new int[]{R.id.intraday_l, R.id.delivery_l, R.id.commodity_l, R.id.option_l,
                R.id.premiumcall_l, R.id.fetch_future_l}) {
            device.get().findViewById(tile).performClick();
            turn(device);
            // After the open tab's turn, the tile is opened again and its closed tab tapped, so
            // the second turn lands while the closed tab loads.
            open(device.get(), tile).getView().findViewById(R.id.close_trade).performClick();
            turn(device);
        }
        // Intraday must still show its two open rows after all twelve turns.
        assertEquals(2, rows(open(device.get(), R.id.intraday_l)).size());
    }

    @Test
    public void intraday() throws Exception {
        Fragment screen = open(home(), R.id.intraday_l);
        List<View> open = rows(screen);
        assertEquals(2, open.size());
        assertOpen(open.get(0), "TATASTEEL", "Buy", "142.50", "144");
        assertOpen(open.get(1), "INFY", "Wait", "1890", "1905");

        List<View> closed = closedTab(screen);
        assertEquals(1, closed.size());
        assertClosed(closed.get(0), "SBIN", "Sell", "2026-12-09 15:10:00", "799.40", "+12.60");
    }

    @Test
    public void delivery() throws Exception {
        Fragment screen = open(home(), R.id.delivery_l);
        List<View> open = rows(screen);
        assertEquals(1, open.size());
        assertOpen(open.get(0), "HDFCBANK", "Buy", "1710", "1760");

        List<View> closed = closedTab(screen);
        assertEquals(2, closed.size());
        assertClosed(closed.get(0), "ITC", "Buy", "2026-12-08 14:30:00", "470.10", "+15.10");
        assertClosed(closed.get(1), "WIPRO", "Sell", "2026-12-05 11:45:00", "575", "-15");
    }

    @Test
    public void commodityWithNoClosedTradesToastsTheMessage() throws Exception {
        Fragment screen = open(home(), R.id.commodity_l);
        List<View> open = rows(screen);
        assertEquals(2, open.size());
        assertOpen(open.get(0), "GOLD FEB", "Buy", "76450", "76700");
        assertOpen(open.get(1), "CRUDEOIL JAN", "Sell", "5920", "5860");

        // With no closed trades the screen shows a toast instead of rows; zero rows here passes
        // whether the list is empty or hidden.
        assertEquals(0, closedTab(screen).size());
        assertEquals("No closed trades", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void option() throws Exception {
        Fragment screen = open(home(), R.id.option_l);
        List<View> open = rows(screen);
        assertEquals(2, open.size());
        assertOpen(open.get(0), "NIFTY 24500 CE", "Buy", "120", "140");
        assertOpen(open.get(1), "BANKNIFTY 52000 PE", "Wait", "210", "240");

        List<View> closed = closedTab(screen);
        assertEquals(1, closed.size());
        assertClosed(closed.get(0), "NIFTY 24300 PE", "Sell", "2026-12-11 13:05:00", "66", "+29");
    }

    @Test
    public void premiumCall() throws Exception {
        Fragment screen = open(home(), R.id.premiumcall_l);
        List<View> open = rows(screen);
        assertEquals(1, open.size());
        assertOpen(open.get(0), "RELIANCE", "Buy", "1285", "1310");

        List<View> closed = closedTab(screen);
        assertEquals(1, closed.size());
        assertClosed(closed.get(0), "LT", "Buy", "2026-12-10 15:25:00", "3822", "+202");
    }

    @Test
    public void futures() throws Exception {
        Fragment screen = open(home(), R.id.fetch_future_l);
        List<View> open = rows(screen);
        assertEquals(1, open.size());
        assertOpen(open.get(0), "NIFTY DEC FUT", "Sell", "24620", "24520");

        List<View> closed = closedTab(screen);
        assertEquals(1, closed.size());
        assertClosed(closed.get(0), "BANKNIFTY DEC FUT", "Buy", "2026-12-12 14:50:00", "52600", "+450");
    }
}
