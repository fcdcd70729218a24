/*
 * Checks where the launcher goes and how Back moves between a section and home, using the page id
 * that a section sets.
 */
package com.calvitia.dpadvisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.ui.fragment.Knowledge_Fragment;
import com.calvitia.dpadvisors.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1 and 19: the launcher and Back. */
public class StartTest extends AppHost {

    @Test
    public void signedOutStartOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        // MainActivity finishes itself once it has started the log-in screen, so it is not left
        // behind it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInStartShowsHomeAndBackReturnsThere() throws Exception {
        MainActivity main = home();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);

        assertTrue(open(main, R.id.knowledge_l) instanceof Knowledge_Fragment);

        main.onBackPressed();
        waitForLoading();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        // Back from a section sets the page id back to "0", so the next Back is not caught.
        assertEquals("0", PrefUtils.gete_page_id(main));

        main.onBackPressed();
        // On home, Back takes the usual path and finishes the activity.
        assertTrue(main.isFinishing());
    }
}
