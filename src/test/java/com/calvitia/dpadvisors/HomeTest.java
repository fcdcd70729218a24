/*
 * Checks the home screen of a signed-in start: its banner pager, the indicator dots and the tiles
 * that replace home in nav_host_fragment. Timing is real here: the tests idle the main looper in
 * 10 ms steps, so that posted auto-scroll steps and image loads get to run.
 */
package com.calvitia.dpadvisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.calvitia.dpadvisors.ui.fragment.About_us_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Commodity_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Delivery_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Diclaimer_Fragment;
import com.calvitia.dpadvisors.ui.fragment.FeaFragment;
import com.calvitia.dpadvisors.ui.fragment.Intraday_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Knowledge_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Option_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Premiumcall_Fragment;
import com.calvitia.dpadvisors.ui.fragment.T_and_C_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Work_with_us_Fragment;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;

/** Job 7: the home screen's banner pager and its eleven tiles. */
public class HomeTest extends AppHost {

    @Test
    public void bannersFillThePagerAndAutoScrollVisitsEveryPage() throws Exception {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator shows one dot per banner page.
        assertEquals(2, ((CircleIndicator) main.findViewById(R.id.indicator)).getChildCount());

        List<Integer> shown = new ArrayList<>();
        // The loop runs at most 800 steps, about 8 s. A page is recorded only when it differs from
        // the last recorded one, so 0, 1, 0 means the pager moved forward and then wrapped from
        // the last page back to the first.
        for (int i = 0; i < 800 && shown.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.isEmpty() || shown.get(shown.size() - 1) != pager.getCurrentItem()) {
                shown.add(pager.getCurrentItem());
            }
            Thread.sleep(10);
        }
        assertEquals(List.of(0, 1, 0), shown);

        // getChildCount counts the page views the pager has created. Each banner image loads
        // asynchronously, so each one gets up to 500 steps, about 5 s, to appear.
        for (int page = 0; page < pager.getChildCount(); page++) {
            ImageView banner = pager.getChildAt(page).findViewById(R.id.banner);
            for (int i = 0; i < 500 && banner.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull("banner " + page + " loaded", banner.getDrawable());
        }
    }

    @Test
    public void autoScrollStopsOnceATileReplacesHome() throws Exception {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.pager);
        open(main, R.id.about_l);
        // The pager is still held after home is replaced. Its page is read after the switch and
        // must not change over about 4 s of idling.
        int page = pager.getCurrentItem();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainActivity main = home();
        int[] tiles = {R.id.intraday_l, R.id.delivery_l, R.id.commodity_l, R.id.option_l, R.id.premiumcall_l,
                R.id.fetch_future_l, R.id.knowledge_l, R.id.about_l, R.id.t_c_l, R.id.disclaimer_l, R.id.work_wi_us_l};
        Class<?>[] screens = {Intraday_Fragment.class, Delivery_Fragment.class, Commodity_Fragment.class,
                Option_Fragment.class, Premiumcall_Fragment.class, FeaFragment.class, Knowledge_Fragment.class,
                About_us_Fragment.class, T_and_C_Fragment.class, Diclaimer_Fragment.class, Work_with_us_Fragment.class};
        // Tiles and screens are matched by index. Back returns to home after each one, so the next
        // tile is on screen again.
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(screens[i].isInstance(open(main, tiles[i])));
            main.onBackPressed();
            waitForLoading();
        }
    }
}
