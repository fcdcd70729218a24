package com.calvitia.dpadvisors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.Backend;

import com.calvitia.dpadvisors.help.PrefUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's surroundings for the tests and the start: the stand-in backend (stubs/), which api.url
 * points the app at, and the part of a device that Robolectric 4.18.1 leaves out: it creates no
 * manifest provider, so Firebase's init provider is set up here, and ANDROID_ID is null until set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    @Before
    public void startHost() throws IOException {
        System.setProperty("api.url", Backend.start().url());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.calvitia.dpadvisors.firebaseinitprovider");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
    }

    @After
    public void stopHost() {
        FirebaseApp.clearInstancesForTest();
    }

    /** The app started signed in on a device that can be turned, its home screen loading. */
    protected static ActivityController<MainActivity> signedIn() {
        PrefUtils.set_user_available("1", RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The app started signed in, once its home screen has loaded. */
    protected static MainActivity home() throws InterruptedException {
        MainActivity main = signedIn().get();
        waitForLoading();
        return main;
    }

    /**
     * Turns the device while the screen's answer is on its way, so that the answer comes to a screen
     * that is gone; waits for the app to load again and checks that no loading dialog is left up.
     */
    protected static void turn(ActivityController<MainActivity> device) throws InterruptedException {
        device.get().getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(300); // the answer is in, queued for the main thread
        device.recreate();
        waitForLoading();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** Taps a home tile and returns the screen it opened, once that has loaded. */
    protected static Fragment open(MainActivity main, int tile) throws InterruptedException {
        main.findViewById(tile).performClick();
        waitForLoading();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The rows the screen's list shows; none while the list is hidden. */
    protected static List<View> rows(Fragment screen) {
        ListView list = screen.getView().findViewById(R.id.expandable_listview);
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The text of view id in row. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Creates the activity that from started, from its intent, as the system would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Runs the main looper until the screen's loading dialog is gone, as a user waits for it. */
    protected static void waitForLoading() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            if (loading == null || !loading.isShowing()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("still loading after 10 s");
    }
}
