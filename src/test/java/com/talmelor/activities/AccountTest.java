/*
 * Drives the sign-up, phone-code login, verify-screen, logout and back-button flows end to end
 * against the stub server. The checks look at the spinner items, toasts, dialogs, started intents
 * and saved session state. Server answers arrive as posts on the main looper, so each step idles
 * or awaits the looper before it checks anything. TestServer.withErrorStatus swaps the shared
 * Retrofit for one whose calls all fail. The one-time code is read back from the SMS log tag
 * rather than from the screen.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.talmelor.R;
import com.talmelor.TestServer;
import com.talmelor.datamanger.DataManager;
import com.talmelor.helper.SessionManager;
import com.talmelor.services.FoodKiwiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Starts or reuses the stub server, so the app's server setting is in place before any
        // activity is built.
        TestServer.start();
    }

    /** Waits for a custom_dialog1 newer than previous (the progress dialog comes first). */
    private static Dialog messageDialogAfter(Dialog previous) throws InterruptedException {
        // The identity check keeps a dialog already returned from being returned again. Requiring
        // text_msg skips dialogs without that view, such as the progress dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_msg) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String msg(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_msg)).getText().toString();
    }

    /** Opens sign-up on an empty store and runs the FoodKiwiService it starts. */
    private static ActivitySignUp openSignUp() throws InterruptedException {
        ActivitySignUp activity = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        // Robolectric records the started service but does not run it. The test therefore checks
        // that it is FoodKiwiService and runs one start command by hand with startId 1.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FoodKiwiService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(FoodKiwiService.class, service).create().startCommand(0, 1);
        // Three stored loyalties show that the loyalty sync has finished. Idling one more second
        // then runs any delayed main-thread work the screen has posted.
        TestServer.await(() -> new DataManager(activity).getLoyaltyDataManager().getAll().size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return activity;
    }

    @Test
    public void signUpFillsLoyaltiesSendsThePairAndShowsTheServerAnswers() throws Exception {
        ActivitySignUp activity = openSignUp();
        MaterialSpinner spinner = activity.findViewById(R.id.spinner);
        // Entry 0 is the prompt and the three loyalty names follow, so index 2 picks the second
        // loyalty.
        assertEquals(Arrays.asList("Choose Loyalty Name", "Coffee Club", "Burger Lovers", "Lunch Stamps"), spinner.getItems());

        EditText phone = activity.findViewById(R.id.input_name);
        // Clicking the empty field prefills the country code 1.
        phone.performClick();
        assertEquals("1", phone.getText().toString());
        phone.setText("15550004444");
        spinner.setSelectedIndex(2);
        activity.findViewById(R.id.sign_up).performClick();
        // A null previous accepts any message dialog. Later waits pass the last seen dialog, so
        // they return only a newer one.
        Dialog first = messageDialogAfter(null);
        assertEquals("Sign up successful for Burger Lovers", msg(first));
        first.findViewById(R.id.not_now).performClick();
        assertFalse(first.isShowing());

        activity.findViewById(R.id.sign_up).performClick();
        // Sending the same number and loyalty a second time gets the server's already-signed-up
        // message.
        assertEquals("15550004444 is already signed up to Burger Lovers", msg(messageDialogAfter(first)));

        // While every call gets 404, a sign-up click shows only the progress dialog. The test
        // waits until that dialog is no longer showing.
        TestServer.withErrorStatus(() -> {
            activity.findViewById(R.id.sign_up).performClick();
            TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            return null;
        });
        // The latest dialog still has no text_msg, so no message dialog followed the failed call.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.text_msg));
        activity.findViewById(R.id.new_user).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // new_user opens the login screen and finishes sign-up, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    /**
     * Writes box three early, then fills all six boxes in order with one digit each, so the final
     * text of every box spells code.
     */
    private static void typeCode(Activity screen, String code) {
        // the third box is typed wrong first, then retyped over
        ((EditText) screen.findViewById(R.id.verify_otp3)).setText(code.equals("000000") ? "1" : "0");
        int[] boxes = {R.id.verify_otp1, R.id.verify_otp2, R.id.verify_otp3, R.id.verify_otp4, R.id.verify_otp5, R.id.verify_otp6};
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    private static String smsCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        // Reads the newest SMS log line and takes the first six-digit run after ": ". An empty log
        // throws, and a line without such a run fails assertTrue.
        Matcher m = Pattern.compile(": (\\d{6}) ").matcher(sms.get(sms.size() - 1).msg);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void loginWithThePhoneCodeThenLogout() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText phone = login.findViewById(R.id.input_phone);
        phone.performClick();
        // append keeps the 1 that the click prefilled, so the number becomes 15550005555.
        phone.append("5550005555");
        login.findViewById(R.id.btn_login).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(VerficationActivity.class.getName(), started.getComponent().getClassName());

        VerficationActivity verify = Robolectric.buildActivity(VerficationActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast shows the number with a plus prefix.
        assertEquals("OTP sent to your mobile +15550005555", ShadowToast.getTextOfLatestToast());
        View resend = verify.findViewById(R.id.resend_otp);
        assertFalse(resend.isEnabled());
        // Resend starts disabled. Idling 61 seconds runs the countdown past one minute, which
        // enables resend and leaves the timer at 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("00:00", ((TextView) verify.findViewById(R.id.txt_timer)).getText().toString());

        View button = verify.findViewById(R.id.btn_login_merchant_verify);
        // The verify button stays disabled until the code boxes are filled.
        assertFalse(button.isEnabled());
        typeCode(verify, smsCode());
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Login success", ShadowToast.getTextOfLatestToast());
        SessionManager session = new SessionManager(verify);
        assertTrue(session.isLoggedIn());
        assertEquals("15550005555", session.getMobileNumber());
        // The mobile number and the user id are both stored as the full number with its country
        // code.
        assertEquals("15550005555", session.getUserId());
        Intent home = shadowOf(verify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(verify.isFinishing());

        // Built from the intent the verify screen started, as real navigation would do.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        assertFalse(drawer.findItem(R.id.login).isVisible());
        assertTrue(drawer.findItem(R.id.logout).isVisible());
        assertEquals("+15550005555", FirebaseAuth.getInstance().getCurrentPhoneNumber());
        // Logging out from the drawer ends the session, empties the user id and clears the
        // signed-in phone number.
        drawer.performIdentifierAction(R.id.logout, 0);
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getUserId());
        assertNull(FirebaseAuth.getInstance().getCurrentPhoneNumber());
    }

    @Test
    public void refusedSignUpsSendNothingAndAWrongCodeStays() throws Exception {
        // Built without running FoodKiwiService, so the store holds no loyalties and sign-up is
        // refused for lack of a chosen one.
        ActivitySignUp empty = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ((EditText) empty.findViewById(R.id.input_name)).setText("15550006666");
        empty.findViewById(R.id.sign_up).performClick();
        assertEquals("Please Choose Loyalty Name", ShadowToast.getTextOfLatestToast());

        ActivitySignUp signUp = openSignUp();
        EditText phone = signUp.findViewById(R.id.input_name);
        // Each case pairs an input with the expected toast. A bare country code counts as empty,
        // letters as malformed, and a valid number with no loyalty chosen as missing a loyalty.
        String[][] cases = {{"1", "Please enter your phone Number!"}, {"1abc", "Please enter your correct phone Number!"},
                {"15550006666", "Please Choose Loyalty Name"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            signUp.findViewById(R.id.sign_up).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Clearing the field puts the country code 1 back.
        phone.setText("");
        assertEquals("1", phone.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // None of the refused attempts opened a progress or message dialog.
        assertNull(ShadowDialog.getLatestDialog());

        VerficationActivity.start(signUp, null, "15550007777", true);
        // With the static number cleared, the verify screen must take the number from its started
        // intent to build the toast below.
        VerficationActivity.mobileNumber = null; // restored in a new process
        VerficationActivity verify = Robolectric.buildActivity(VerficationActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OTP sent to your mobile +15550007777", ShadowToast.getTextOfLatestToast());
        String code = smsCode();
        // Picks a code that is sure to differ from the one sent.
        typeCode(verify, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_login_merchant_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid code.", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open and nobody logged in.
        assertFalse(verify.isFinishing());
        assertFalse(new SessionManager(verify).isLoggedIn());
    }

    @Test
    public void verifyScreenButtonsOpenHomeLoginAndGoBack() {
        // Expected target for each of the layout root's first three children, in order. A null
        // entry means that button starts nothing, yet it still finishes the screen.
        Class<?>[] opens = {MainActivity.class, ActivityLogin.class, null};
        for (int i = 0; i < 3; i++) {
            // A fresh activity is built for each button, since every click finishes it.
            ActivityVerify activity = Robolectric.buildActivity(ActivityVerify.class).setup().get();
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            root.getChildAt(i).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(opens[i] == null ? null : opens[i].getName(), started == null ? null : started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    /** Runs ten frames of 100 ms, drawing the window as the screen would, so drawer slides settle. */
    private static void frames(Activity activity) {
        // Ten idle steps of 100 ms give the drawer one simulated second to slide. Drawing after
        // each step gives the views the draw passes their animation needs.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backOnHomeClosesTheDrawerFirstThenClearsLoginAndFinishes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences login = main.getSharedPreferences(ActivityLogin.LOGIN, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is saved before back is pressed.
        login.edit().putString(ActivityLogin.KEY_MOBILE, "15550008888").commit();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START);
        frames(main);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back only closes the open drawer. The saved mobile stays, and the activity
        // keeps running.
        main.onBackPressed();
        frames(main);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        assertEquals("15550008888", login.getString(ActivityLogin.KEY_MOBILE, null));

        // With the drawer closed, back empties the whole login preferences file and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(login.getAll().isEmpty());
        assertTrue(main.isFinishing());
    }
}
