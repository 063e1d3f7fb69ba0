/*
 * Checks the cart screen and the home screen's cart counts under Robolectric, with the test server
 * running and two cart rows written into the local database before each test. The first test reads
 * the rendered list rows and the total. The second reads the home screen's options-menu count and
 * drawer badge through counts, answers the cart prompt through answerCartPrompt, and pauses and
 * resumes the home screen before reading the counts again.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talmelor.R;
import com.talmelor.TestServer;
import com.talmelor.helper.SessionManager;
import com.talmelor.utilities.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityCartNewTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        DBHelper cart = new DBHelper(RuntimeEnvironment.getApplication());
        // Quantity 3 at a unit price of 11.99 gives the line price 35.97, and quantity 1 at 6.0
        // gives 6.0, so the screen's total is 35.97 + 6.00 = 41.97.
        cart.addData(1, "Your Own \nBurger Combo\nFries Lemonade ", 3, 35.97, 11.99, "combo.png");
        cart.addData(2, "Build Your Own Burger\nBeef patty", 1, 6.0, 6.0, "burger.png");
        cart.close();
    }

    /**
     * Accepts any parent view, so a list row and the whole window decor can be searched the same
     * way.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void cartListsItsLinesWithQuantitiesAndTheSum() {
        ActivityCartNew activity = Robolectric.buildActivity(ActivityCartNew.class).setup().get();
        RecyclerView lines = activity.findViewById(R.id.recycler_view);
        // One child for each of the two rows written in setUp.
        assertEquals(2, lines.getChildCount());
        assertEquals("Qty: 3", text(lines.getChildAt(0), R.id.quantity));
        assertEquals("$ 35.97", text(lines.getChildAt(0), R.id.price));
        // The total lies outside the list, so it is looked up from the window's decor view.
        assertEquals("Total: $ 41.97", text(activity.getWindow().getDecorView(), R.id.total));
    }

    // the options-menu count, then the drawer cart badge
    private static String counts(MainActivity home) {
        // The badge is the action view of the drawer's cart item. When it is not VISIBLE, its text
        // is replaced by "hidden", so an empty cart reads "0 hidden".
        TextView badge = (TextView) ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.drawer_cart).getActionView();
        return text(home.getWindow().getDecorView(), R.id.count) + " " + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "hidden");
    }

    private static void answerCartPrompt(int button) {
        // Clicks every prompt that is still showing and whose message begins "Your cart". Dialogs
        // that were already dismissed stay in the shown list, but isShowing skips them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && shadowOf((AlertDialog) dialog).getMessage().toString().startsWith("Your cart")) {
                ((AlertDialog) dialog).getButton(button).performClick();
            }
        }
        // Idling the main looper lets the click's handlers run before the caller checks the cart.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeCountsFollowTheCartAndTheCartPromptEmptiesItOnYesOnly() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View offers = ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().findItem(R.id.drawer_offer).getActionView();
        // The offer badge becoming visible is the sign that the home screen's server calls have
        // come back.
        TestServer.await(() -> offers.getVisibility() == View.VISIBLE);
        // Both counts are 4, the summed quantities 3 + 1 of the two rows.
        assertEquals("4 4", counts(home.get()));
        answerCartPrompt(DialogInterface.BUTTON_NEGATIVE);
        home.pause().resume();
        assertEquals("4 4", counts(home.get()));

        // A second launch brings the prompt back. This time Yes empties the SessionManager cart,
        // and after resume the count reads 0 and the badge is hidden.
        Robolectric.buildActivity(MainActivity.class).setup();
        answerCartPrompt(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, new SessionManager(home.get()).getCart().size());
        home.pause().resume();
        assertEquals("0 hidden", counts(home.get()));
    }
}
