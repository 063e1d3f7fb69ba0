/*
 * Drives MainActivity's tab pager under Robolectric and checks the views shown and the cart that
 * SessionManager keeps. It covers the home tile grid, category pages, menu detail choices, the
 * combo list and combo detail picks. setUp starts TestServer, builds MainActivity, runs the
 * service it started so the menu is stored, and waits for six pages and four menus. page, detail
 * and openCombo navigate to a screen; pick and option work on the radios of the
 * ComboDetailActivity that openCombo opened last. Most tests compare the cart's toString with the
 * lines they expect.
 */
package com.talmelor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talmelor.R;
import com.talmelor.TestServer;
import com.google.gson.Gson;
import com.talmelor.activities.*;
import com.talmelor.adapters.ComboAdapter;
import com.talmelor.datamanger.DataManager;
import com.talmelor.helper.SessionManager;
import com.talmelor.models.Combo;
import com.talmelor.services.FoodKiwiService;
import com.talmelor.utilities.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/**
 * A RecyclerView's getChildCount counts only laid-out rows, so the row counts asserted below
 * depend on this fixed screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h800dp")
public class LibraryFragmentTest {
    MainActivity activity;
    ViewPager pager;
    /**
     * Decor view of the ComboDetailActivity that openCombo opened last; option, pick and the combo
     * helpers look their views up in it.
     */
    View combo;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // runs the service MainActivity started: it stores the menu the category pages read
        Robolectric.buildService(FoodKiwiService.class, shadowOf(activity.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        pager = activity.findViewById(R.id.viewpager);
        // Six pages: Home followed by the five menu tabs whose titles the first test lists.
        TestServer.await(() -> pager.getAdapter().getCount() == 6
                && new DataManager(activity).getMenuDataManager().getAll().size() == 4);
    }

    private RecyclerView page(int position) throws Exception {
        pager.setCurrentItem(position, false);
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.recycler_view);
        // The rows are filled after the page is shown, so this waits for at least one before
        // returning.
        TestServer.await(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean overlaid(View row) {
        return row.findViewById(R.id.view_background).getVisibility() == View.VISIBLE;
    }

    private String started() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // started screen and fails on null when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private RecyclerView detail(int position, int row) throws Exception {
        page(position).getChildAt(row).performClick();
        // Builds the detail screen from the intent the row click started; its choice list is
        // returned without waiting for rows.
        return Robolectric.buildActivity(ActivityMenuDetail.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.recycler_view);
    }

    @Test
    public void tabsThenCategoriesAndHomeTilesOpenTheirScreens() throws Exception {
        String[] titles = {"Home", "POLLO ASADO COMBO'S", "LUNCH SPECIALS", "Burgers", "Salads", "Drinks"};
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        RecyclerView grid = page(0);
        String[] screens = {"Category", "CartNew", "Reservation", "Gallery", "News", "Location", "TabSocial", "TabInformation", "About"};
        // The nine tiles map in order to screens, and each click's intent is taken off the queue
        // by started() before the next click.
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(".activities.Activity" + screens[i], started());
        }
    }

    @Test
    public void categoryPageShowsPriceOrMinimumPriceAndOverlaysUnavailable() throws Exception {
        // Tab 3 is Burgers. Its second row shows $5.00, the lowest price among that item's
        // choices, while Salads' first row carries the unavailable overlay.
        RecyclerView burgers = page(3);
        assertEquals(2, burgers.getChildCount());
        assertEquals("Classic Burger", text(burgers.getChildAt(0), R.id.txtName));
        assertEquals("$8.50", text(burgers.getChildAt(0), R.id.txtPrice));
        assertEquals("$5.00", text(burgers.getChildAt(1), R.id.txtPrice));
        assertFalse(overlaid(burgers.getChildAt(1)));
        assertTrue(overlaid(page(4).getChildAt(0)));
    }

    @Test
    public void menuDetailKeepsOneChoiceShowsItsPriceAndAddsItOnItsOwnLine() throws Exception {
        // a combo line that shares the menu item's id must stay as it is
        new DBHelper(activity).addData(2, "Your Own \nFamily Feast\nFries ", 1, 29.99, 29.99, "combo.png");
        // Row 1 of Burgers is Build Your Own Burger, whose id 2 is the same as the combo line
        // added above.
        RecyclerView choices = detail(3, 1);
        View root = choices.getRootView();
        assertEquals("$ 5.00", text(root, R.id.price));
        choices.getChildAt(0).findViewById(R.id.checkbox).performClick();
        choices.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // Checking box 1 unchecks box 0, so only one choice is held, and the price becomes that
        // choice's 5.50.
        assertFalse(((CompoundButton) choices.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("$ 5.50", text(root, R.id.price));
        // recycled rows show their own item's box
        choices.getAdapter().bindViewHolder(choices.getChildViewHolder(choices.getChildAt(1)), 2);
        // Holder 0 now shows item 1 and holder 1 shows item 2, so the checked state has to follow
        // the item and not the holder.
        choices.getAdapter().bindViewHolder(choices.getChildViewHolder(choices.getChildAt(0)), 1);
        assertFalse(((CompoundButton) choices.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CompoundButton) choices.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        root.findViewById(R.id.add_to_cart).performClick();
        // A second add of the same choice is expected to raise the line to quantity 2 and total
        // 11.0 (2 × 5.5), and to leave the id-2 combo line at 1 and 29.99.
        RecyclerView again = detail(3, 1);
        again.getChildAt(1).findViewById(R.id.checkbox).performClick();
        again.getRootView().findViewById(R.id.add_to_cart).performClick();
        assertEquals("[[2, Your Own \nFamily Feast\nFries , 1, 29.99, 29.99, combo.png], "
                + "[2, Build Your Own Burger\nChicken patty, 2, 11.0, 5.5, burger.png]]", new SessionManager(activity).getCart().toString());
    }

    @Test
    public void subItemsPairNamesAndPricesUpToTheShorterList() throws Exception {
        // Tab 5 is Drinks; only two rows appear because names and prices are paired up to the
        // shorter list.
        RecyclerView choices = detail(5, 0);
        assertEquals(2, choices.getChildCount());
        assertEquals("$ 0.50", text(choices.getChildAt(1), R.id.price));
    }

    @Test
    public void comboPagesListTheirTypeAndOnlyAnInStockComboOpens() throws Exception {
        RecyclerView lunch = page(2);
        assertEquals(1, lunch.getChildCount());
        assertEquals("Lunch Box", text(lunch.getChildAt(0), R.id.person_name));

        activity.findViewById(R.id.create_own).performClick();
        ComboActivity combos = Robolectric.buildActivity(ComboActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = combos.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getChildCount() == 2);
        assertTrue(overlaid(list.getChildAt(1)));
        // Clears pending intents so the null check below sees only what the out-of-stock click
        // would start.
        shadowOf(combos).clearNextStartedActivities();
        list.getChildAt(1).findViewById(R.id.add).performClick();
        assertEquals("This item is out of stock", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(combos).getNextStartedActivity());
        assertFalse(overlaid(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.add).performClick();
        assertEquals(".activities.ComboDetailActivity", started());
        // a combo priced 0 shows no price, also in a row that showed another's
        Combo free = new Gson().fromJson("{\"price\":\"0\",\"status\":\"1\"}", Combo.class);
        new ComboAdapter(combos, Collections.singletonList(free), "combo")
                .bindViewHolder((ComboAdapter.MyViewHolder) list.getChildViewHolder(list.getChildAt(0)), 0);
        assertEquals("", text(list.getChildAt(0), R.id.price));
    }

    // "Add" on the first combo of tab 1 (combos) or 2 (lunch specials)
    private void openCombo(int tab) throws Exception {
        page(tab).getChildAt(0).findViewById(R.id.add).performClick();
        ComboDetailActivity.comboData = null; // as when the screen is restored in a new process
        // The decor view lets one root reach both the pager radios and btn_next and price.
        combo = Robolectric.buildActivity(ComboDetailActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
    }

    private CompoundButton option(int group, int row) {
        // group is the ViewPager child index and row the child index in that page's list.
        View page = ((ViewPager) combo.findViewById(R.id.view_pager)).getChildAt(group);
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(R.id.radio);
    }

    private void pick(int group, int row) {
        option(group, row).performClick();
        // Runs the work posted to the main looper, such as price updates, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addOnionRingsAndIcedTea() throws Exception {
        openCombo(1);
        // Picking side 1 makes 12.49 (11.99 + 0.50); picking it again unselects it back to 11.99,
        // and the third pick selects it again.
        pick(0, 1);
        assertEquals("Price : $ 12.49", text(combo, R.id.price));
        pick(0, 1);
        assertEquals("Price : $ 11.99", text(combo, R.id.price));
        pick(0, 1);
        assertEquals("Next", text(combo, R.id.btn_next));
        combo.findViewById(R.id.btn_next).performClick();
        // The button reads Next on the first group and Add to Cart on the last; the click on the
        // last group adds to the cart.
        assertEquals("Add to Cart", text(combo, R.id.btn_next));
        pick(1, 1);
        combo.findViewById(R.id.btn_next).performClick();
    }

    private void addCombo(int side, int drink) throws Exception {
        openCombo(1);
        pick(0, side);
        combo.findViewById(R.id.btn_next).performClick();
        pick(1, drink);
        combo.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void comboPicksMakeTheTotalAndTheSamePicksAgainDoubleTheCartLine() throws Exception {
        addCombo(0, 0);
        // Expected cart: the Fries Lemonade line, then the Onion Rings Iced Tea line, where %s is
        // filled with quantity and total.
        String other = "[1, Your Own \nBurger Combo\nFries Lemonade , 1, 11.99, 11.99, combo.png]";
        String line = "[" + other + ", [1, Your Own \nBurger Combo\nOnion Rings Iced Tea , %s, 12.49, combo.png]]";
        addOnionRingsAndIcedTea();
        assertEquals(String.format(line, "1, 12.49"), new SessionManager(activity).getCart().toString());
        addOnionRingsAndIcedTea();
        // The same picks a second time double that line to 2 and 24.98 (2 × 12.49) instead of
        // adding a third line.
        assertEquals(String.format(line, "2, 24.98"), new SessionManager(activity).getCart().toString());
    }

    @Test
    public void aCommaLocaleStillTotalsAndAddsAComboAndAChoice() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma; the default is JVM-wide, so finally puts it
        // back for the other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            addOnionRingsAndIcedTea();
            RecyclerView choices = detail(3, 1);
            choices.getChildAt(1).findViewById(R.id.checkbox).performClick();
            choices.getRootView().findViewById(R.id.add_to_cart).performClick();
            assertEquals(2, new SessionManager(activity).getCart().size());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aComboGroupWithNoPickAddsNothing() throws Exception {
        openCombo(1);
        pick(0, 0);
        combo.findViewById(R.id.btn_next).performClick();
        // The second Next comes with nothing picked in group 1, so a toast is shown and the cart
        // stays empty.
        combo.findViewById(R.id.btn_next).performClick();
        assertEquals("Please select one item from each", ShadowToast.getTextOfLatestToast());
        assertTrue(new SessionManager(activity).getCart().isEmpty());
    }

    @Test
    public void aPickBeyondTheGroupLimitDisplacesTheLastPickAndItsPrice() throws Exception {
        openCombo(2);
        pick(0, 0);
        pick(0, 1);
        // In group 0 a second pick replaces the first; in group 1 the third pick pushes out the
        // last pick (row 1) and keeps row 0, and the price drops that row's share.
        assertFalse(option(0, 0).isChecked());
        pick(1, 0);
        pick(1, 1);
        pick(1, 2);
        assertTrue(option(1, 0).isChecked());
        assertFalse(option(1, 1).isChecked());
        assertEquals("Price : $ 11.24", text(combo, R.id.price));
    }
}
