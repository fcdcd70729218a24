/*
 * Drives the account screens end to end under Robolectric, starting each time from MainActivity
 * while signed out, so that it hands over to the log-in screen. Helpers fill fields by id, tap a
 * button and wait for the loading dialog to close, then follow or inspect the activity the tap
 * started. OTPs are not carried in intents, so the tests read them from the Backend that AppHost
 * started, keyed by the device's ANDROID_ID, as a user would read them off the phone. Each sign-up
 * uses a new user name and email, since a taken one is refused.
 */
package com.calvitia.dpadvisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.EditText;

import backend.Backend;

import com.calvitia.dpadvisors.help.PrefUtils;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 6: log in, log-in OTP, sign up, sign-up OTP and exit, from the app's start. */
public class AccountTest extends AppHost {

    /**
     * This only reaches the log-in screen while the signed-in flag is not "1"; otherwise
     * MainActivity shows home and starts nothing to follow.
     */
    private static Activity loginScreen() throws Exception {
        return follow(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps a view and waits for the answer, leaving only what the tap started to be followed. */
    private static void tap(Activity screen, int view) throws InterruptedException {
        // Each getNextStartedActivity call pops one queued intent, so the loop empties the queue
        // and a later startedClass or follow sees only the screen this tap started.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the screens met on the way here
        }
        screen.findViewById(view).performClick();
        waitForLoading();
    }

    /**
     * This pops the next started intent and throws if the tap started nothing, so the
     * no-navigation case is checked with assertNull on getNextStartedActivity instead.
     */
    private static String startedClass(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Fills in and sends the sign-up form from the log-in screen's link; returns the next screen. */
    private static Activity signUp(String name, String email) throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.signup).performClick();
        Activity signUp = follow(login);
        // Only the user name and email vary between calls; the password is always "secret", so
        // logIn must pass "secret" to succeed.
        type(signUp, R.id.full_name, "Asha Rao");
        type(signUp, R.id.user_name, name);
        type(signUp, R.id.email, email);
        type(signUp, R.id.mobile, "9800000000");
        type(signUp, R.id.password, "secret");
        tap(signUp, R.id.submit);
        return signUp;
    }

    private static Activity logIn(String name, String password) throws Exception {
        Activity login = loginScreen();
        type(login, R.id.email, name);
        type(login, R.id.password, password);
        tap(login, R.id.login);
        return login;
    }

    private static void enterOtp(Activity otpScreen, String otp) throws InterruptedException {
        type(otpScreen, R.id.otp, otp);
        tap(otpScreen, R.id.login);
    }

    /** The OTP the backend sent for this device, as its user reads it off the phone. */
    private static String sentOtp(Activity screen) throws IOException {
        // The device key is the ANDROID_ID that AppHost sets for each test, or the one a test sets
        // itself before logging in.
        return Backend.start().sentOtp(Settings.Secure.getString(screen.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static String wrongOtp(Activity otpScreen) throws IOException {
        // This picks whichever of the two codes differs from the sent one: a sent "0000" gives
        // "1111", and any other sent code gives "0000", so the answer is never the right OTP.
        return sentOtp(otpScreen).equals("0000") ? "1111" : "0000";
    }

    @Test
    public void signUpChecksThenSendsOtpAndRefusesTakenName() throws Exception {
        // The address has no @ and is refused with this toast.
        Activity signUp = signUp("asha", "asha.example");
        assertEquals("Please enter valid Email Address", ShadowToast.getTextOfLatestToast());

        Activity otpScreen = follow(signUp("asha", "asha@mail.com"));
        assertTrue(otpScreen instanceof OTP_Activity_2);
        // The OTP is not handed to the screen in its intent; the only place it can be read is the
        // Backend.
        assertFalse(otpScreen.getIntent().hasExtra("user_otp"));
        assertEquals(4, sentOtp(otpScreen).length());

        Activity again = signUp("asha", "asha2@mail.com");
        assertEquals("User name or email already registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void signUpOtpOpensLogin() throws Exception {
        Activity otpScreen = follow(signUp("bina", "bina@mail.com"));
        enterOtp(otpScreen, wrongOtp(otpScreen));
        assertEquals("Please Enter valid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otpScreen).getNextStartedActivity());

        enterOtp(otpScreen, sentOtp(otpScreen));
        assertEquals(Login_Activity.class.getName(), startedClass(otpScreen));
    }

    @Test
    public void logInChecksAndSendsUnverifiedDeviceToOtp() throws Exception {
        Activity login = logIn("", "secret");
        assertEquals("Please enter User Name", ShadowToast.getTextOfLatestToast());

        Activity otpScreen = follow(signUp("chetan", "chetan@mail.com"));
        enterOtp(otpScreen, sentOtp(otpScreen));
        login = logIn("chetan", "wrong");
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = logIn("chetan", "secret");
        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertEquals("1", PrefUtils.gete_user_available(login));

        // the same user on a new device
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        // MainActivity falls through to log-in only when the flag is not "1", so it is cleared
        // here for logIn to reach the log-in screen again.
        PrefUtils.set_user_available("", login);
        Activity elsewhere = follow(logIn("chetan", "secret"));
        // The new ANDROID_ID is not yet verified for this user, so log-in goes to OTP_Activity,
        // not to the sign-up flow's OTP_Activity_2.
        assertTrue(elsewhere instanceof OTP_Activity);
        assertFalse(elsewhere.getIntent().hasExtra("user_otp"));
        assertEquals(4, sentOtp(elsewhere).length());
    }

    @Test
    public void logInOtpSignsIn() throws Exception {
        // The sign-up OTP is never entered, so this device stays unverified and log-in leads to
        // the OTP screen.
        signUp("devi", "devi@mail.com");
        Activity otpScreen = follow(logIn("devi", "secret"));
        enterOtp(otpScreen, wrongOtp(otpScreen));
        assertEquals("Please Enter valid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        // A wrong OTP must not set the signed-in flag.
        assertFalse("1".equals(PrefUtils.gete_user_available(otpScreen)));

        enterOtp(otpScreen, sentOtp(otpScreen));
        assertEquals("1", PrefUtils.gete_user_available(otpScreen));
        assertEquals(MainActivity.class.getName(), startedClass(otpScreen));
    }

    @Test
    public void backOnLoginAsksBeforeExit() throws Exception {
        Activity login = loginScreen();
        login.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        assertFalse(login.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted to the main looper; idling runs it, so finishing
        // can be seen.
        shadowOf(login.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }
}
