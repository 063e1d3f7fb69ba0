/*
 * Covers the offer list, the coupon wallet, coupon details, today's favourite offers and the
 * beacon switch against the test server. setUp waits until the service has stored the currency, so
 * the prices render with "$". offers signs the mobile up to three programs and opens the offer
 * list. walletTaps opens the wallet and collects the intent each row tap starts, and detail builds
 * the coupon screen from one of those intents. row forces a full layout so every position has a
 * holder, and swipe calls the ItemTouchHelper callbacks directly because no touch events are sent.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.TestServer;
import com.talmelor.datamanger.DataManager;
import com.talmelor.helper.SessionManager;
import com.talmelor.models.OfferResponse;
import com.talmelor.services.ApiClient;
import com.talmelor.services.ApiInterface;
import com.talmelor.services.FoodKiwiService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    /**
     * Used for both the sign-up and the login, so the server returns this mobile's offers.
     */
    private static final String MOBILE = "15550000606";
    private Application app;
    /**
     * Set by walletTaps and read afterwards by the test that inspects the wallet's rows.
     */
    private CouponWallet wallet;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // MainActivity starts this service at launch; it stores the currency the prices show.
        Robolectric.buildService(FoodKiwiService.class).create().startCommand(0, 1);
        DataManager dataManager = new DataManager(app);
        // The offer prices shown in the tests depend on this stored currency, so no screen is
        // built before it exists.
        TestServer.await(() -> dataManager.getTaxAndCurrencyDataManager().getCurrencyData().getValue() != null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Runs pending adapter updates first. Then the list is measured and laid out at 480 by
        // 4000, so every row of these short lists gets a holder; findViewHolderForAdapterPosition
        // would return null for a row that was never laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String names(RecyclerView list) {
        // Joins every item's name with ';' and keeps the trailing separator. Three rows give
        // "A;B;C;".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(row(list, i), R.id.person_name)).append(';');
        }
        return names.toString();
    }

    /** Swipes a row through the first ItemTouchHelper attached to the list that takes that direction. */
    private static void swipe(RecyclerView list, int position, int direction) throws Exception {
        RecyclerView.ViewHolder holder = list.findContainingViewHolder(row(list, position));
        // The callback the screen attached is held in a private field of ItemTouchHelper, so it is
        // read through reflection.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            Object helper = list.getItemDecorationAt(i);
            // Decorations that are not ItemTouchHelpers become null and are skipped.
            helper = helper instanceof ItemTouchHelper ? callback.get(helper) : null;
            // The callback's swipe-direction mask is ANDed with the requested direction. A helper
            // that only allows LEFT gives LEFT & RIGHT == 0, so a right swipe passes it by.
            if (helper != null && (((ItemTouchHelper.SimpleCallback) helper).getSwipeDirs(list, holder) & direction) != 0) {
                ((ItemTouchHelper.SimpleCallback) helper).onSwiped(holder, direction);
                break;
            }
        }
        // Lets the removal or rebind the callback posted run before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipeLeft(RecyclerView list, int position) throws Exception {
        swipe(list, position, ItemTouchHelper.LEFT);
    }

    /** A swipe to the right or up removes nothing: the row is bound again in its place. */
    private static void otherSwipesPutTheRowBack(RecyclerView list) throws Exception {
        String shown = names(list);
        List<Integer> rebound = new ArrayList<>();
        // Records the start index of each item-changed notification. A row that is put back
        // reports a change at its own index, so swiping row 1 and then row 0 gives [1, 0].
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                rebound.add(start);
            }
        });
        swipe(list, 1, ItemTouchHelper.RIGHT);
        swipe(list, 0, ItemTouchHelper.UP);
        assertEquals(Arrays.asList(1, 0), rebound);
        // Identical names show that neither swipe removed or reordered anything.
        assertEquals(shown, names(list));
    }

    private RecyclerView offers() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // execute runs each Retrofit call synchronously, so all three sign-ups exist before the
        // screen asks for offers.
        for (String program : new String[]{"Coffee Club", "Burger Lovers", "Lunch Stamps"}) {
            api.signUp(MOBILE, program).execute();
        }
        // The screen asks for the offers of the signed-in mobile.
        new SessionManager(app).createLoginSession(true, false, MOBILE, "606");
        ActivityOffer activity = Robolectric.buildActivity(ActivityOffer.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.offer_list);
        // The adapter stays null until the server's answer arrives, so both conditions are needed.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** The wallet's rows tapped one by one: the CouponDetailActivity intents they start. */
    private Intent[] walletTaps() throws Exception {
        Intent intent = new Intent(app, CouponWallet.class).putExtra("wallet", "true");
        wallet = Robolectric.buildActivity(CouponWallet.class, intent).setup().get();
        RecyclerView list = wallet.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        Intent[] taps = new Intent[3];
        // Each intent is taken right after its tap, so taps[i] belongs to row i.
        for (int i = 0; i < 3; i++) {
            row(list, i).performClick();
            taps[i] = shadowOf(wallet).getNextStartedActivity();
        }
        return taps;
    }

    private CouponDetailActivity detail(Intent tap) {
        return Robolectric.buildActivity(CouponDetailActivity.class, tap).setup().get();
    }

    private static String offerName(Intent tap) {
        assertEquals(CouponDetailActivity.class.getName(), tap.getComponent().getClassName());
        // The tapped offer travels as a Serializable extra under EXTRA_OFFER.
        return ((OfferResponse) tap.getSerializableExtra(CouponDetailActivity.EXTRA_OFFER)).getOffer_name();
    }

    @Test
    public void offersListTheMobilesOffersNewestFirstAndATapOpensTheCoupon() throws Exception {
        RecyclerView list = offers();
        // This order is the reverse of the wallet's order (Free Coffee Friday, Burger Half Price,
        // Lunch Box 20% Off).
        assertEquals("Lunch Box 20% Off;Burger Half Price;Free Coffee Friday;", names(list));
        View first = row(list, 0);
        assertEquals("$9.99", text(first, R.id.price));
        assertEquals("Valid Till Date: 2099-03-31", text(first, R.id.person_age));
        assertEquals("20% OFF", text(first, R.id.offer_number));
        first.performClick();
        // The list's context is the ActivityOffer itself, so the intent the tap started is read
        // from it.
        assertEquals("Lunch Box 20% Off", offerName(shadowOf((ActivityOffer) list.getContext()).getNextStartedActivity()));
    }

    @Test
    public void aLeftSwipeRemovesAnOfferAndUndoPutsItBackInPlace() throws Exception {
        RecyclerView list = offers();
        // The left swipe removes row 1, Burger Half Price. The snackbar action then puts it back
        // at index 1.
        swipeLeft(list, 1);
        assertEquals("Lunch Box 20% Off;Free Coffee Friday;", names(list));
        ((ActivityOffer) list.getContext()).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("Lunch Box 20% Off;Burger Half Price;Free Coffee Friday;", names(list));
        otherSwipesPutTheRowBack(list);
    }

    @Test
    public void couponDetailShowsTheOfferAndItsButtonAddsItToTheFavourites() throws Exception {
        // Row 1 of the wallet is Burger Half Price.
        CouponDetailActivity detail = detail(walletTaps()[1]);
        assertEquals("Burger Half Price", ((TextView) detail.findViewById(R.id.offer_name)).getText().toString());
        assertEquals("$8.50", ((TextView) detail.findViewById(R.id.offer_price)).getText().toString());
        assertEquals("Valid Till Date: 2099-06-30", ((TextView) detail.findViewById(R.id.offer_expiry)).getText().toString());
        assertEquals("50% OFF", ((TextView) detail.findViewById(R.id.offer_percentage)).getText().toString());
        detail.findViewById(R.id.add_favourite).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // Favourites are stored as a JSON array string under "fav" in the "jcs" preferences. The
        // stored price has no currency sign, and the percentage keeps its "%".
        JSONArray favourites = new JSONArray(app.getSharedPreferences("jcs", 0).getString("fav", null));
        assertEquals(1, favourites.length());
        JSONObject favourite = favourites.getJSONObject(0);
        assertEquals("2;Burger Half Price;burger.png;50%;8.50;2099-06-30", favourite.getString("offer_id") + ";"
                + favourite.getString("offer_name") + ";" + favourite.getString("menu_image") + ";"
                + favourite.getString("percentage") + ";" + favourite.getString("actual_price") + ";"
                + favourite.getString("expiry_date"));
    }

    private ActivityTodayOffer todayOffers(int count) throws Exception {
        ActivityTodayOffer today = Robolectric.buildActivity(ActivityTodayOffer.class).setup().get();
        RecyclerView list = today.findViewById(R.id.offer_list);
        // The screen is handed back only once the list has the expected size and its status field
        // is set.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && today.status != null);
        return today;
    }

    @Test
    public void todayOffersListTheFavouritesNewestFirstAndASwipeRemovesOneFromStorage() throws Exception {
        // With no favourites, the text view is hidden.
        assertEquals(View.GONE, todayOffers(0).findViewById(R.id.text).getVisibility());
        // Every wallet coupon is added in wallet order, which gives three favourites.
        for (Intent tap : walletTaps()) {
            detail(tap).findViewById(R.id.add_favourite).performClick();
        }
        ActivityTodayOffer today = todayOffers(3);
        assertEquals(View.VISIBLE, today.findViewById(R.id.text).getVisibility());
        RecyclerView list = today.findViewById(R.id.offer_list);
        // The screen shows the favourites newest first, the reverse of the order they were added.
        assertEquals("Lunch Box 20% Off;Burger Half Price;Free Coffee Friday;", names(list));

        // Row 0 is Lunch Box 20% Off, the last one added. Storage keeps the oldest first, so the
        // two left are Free Coffee Friday and then Burger Half Price.
        swipeLeft(list, 0);
        assertEquals("Burger Half Price;Free Coffee Friday;", names(list));
        JSONArray stored = new JSONArray(app.getSharedPreferences("jcs", 0).getString("fav", null));
        assertEquals(2, stored.length());
        assertEquals("Free Coffee Friday", stored.getJSONObject(0).getString("offer_name"));
        assertEquals("Burger Half Price", stored.getJSONObject(1).getString("offer_name"));

        today.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Undo writes the removed favourite back to storage, not only to the list.
        assertEquals(3, new JSONArray(app.getSharedPreferences("jcs", 0).getString("fav", null)).length());
        otherSwipesPutTheRowBack(list);

        // a refresh reads storage off the main thread; the shown list changes only once it is done
        app.getSharedPreferences("jcs", 0).edit().putString("fav", "[]").commit();
        // Storage was emptied, and running the refresh task directly starts a read off the main
        // thread.
        today.runnable.run();
        awaitBackgroundTasks();
        // The background read is done but its result is still posted and waiting, so the list
        // keeps its 3 rows until the main looper idles.
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // a refresh still running when the screen is destroyed schedules no further refresh
        ActivityController<ActivityTodayOffer> controller = Robolectric.buildActivity(ActivityTodayOffer.class).setup();
        ActivityTodayOffer closed = controller.get();
        TestServer.await(() -> ((RecyclerView) closed.findViewById(R.id.offer_list)).getAdapter() != null);
        // A refresh is started and the screen is destroyed while it runs. Once both the background
        // work and the main looper are drained, no new refresh may sit in the handler.
        closed.runnable.run();
        controller.pause().stop().destroy();
        awaitBackgroundTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closed.handler.hasCallbacks(closed.runnable));
    }

    private static void awaitBackgroundTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in order, so the latch opens only after
        // every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
    }

    private static AlertDialog clickSwitch(Switch beacon) {
        // The click raises a confirmation dialog, which is returned so the caller can pick a
        // button.
        beacon.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theBeaconSwitchShowsTheServersSettingAndChangesItOnlyOnYes() throws Exception {
        // The device id and login are fixed first, so the setting read after logging out and back
        // in belongs to the same user and device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-offers-606");
        SessionManager session = new SessionManager(app);
        session.createLoginSession(true, false, MOBILE, "user-606");
        Switch beacon = todayOffers(0).findViewById(R.id.switchAB);
        assertFalse(beacon.isChecked());
        // No leaves the switch off.
        clickSwitch(beacon).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(beacon.isChecked());
        clickSwitch(beacon).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Yes turns the switch on, but only once the server has answered.
        TestServer.await(beacon::isChecked);

        session.logoutUser();
        // When logged out, a fresh screen shows the switch off.
        assertFalse(((Switch) todayOffers(0).findViewById(R.id.switchAB)).isChecked());

        session.createLoginSession(true, false, MOBILE, "user-606");
        Switch stored = todayOffers(0).findViewById(R.id.switchAB);
        // After logging in again, the switch shows the on setting saved earlier.
        assertTrue(stored.isChecked());
        clickSwitch(stored).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> !stored.isChecked());
        // A fresh screen confirms that turning the switch off was saved.
        assertFalse(((Switch) todayOffers(0).findViewById(R.id.switchAB)).isChecked());
    }

    @Test
    public void couponWalletListsTheServersOffersAndATapOpensTheCoupon() throws Exception {
        Intent[] taps = walletTaps();
        View first = row(wallet.findViewById(R.id.recycler_view), 0);
        assertEquals("Free Coffee Friday", text(first, R.id.person_name));
        assertEquals("$2.50", text(first, R.id.price));
        // The wallet's label has a space before the colon, unlike the offer list's "Valid Till
        // Date:".
        assertEquals("Valid Till Date : 2099-12-31", text(first, R.id.person_age));
        assertEquals("100% OFF", text(first, R.id.offer_number));
        // The taps open the coupons in row order.
        assertEquals("Free Coffee Friday;Burger Half Price;Lunch Box 20% Off",
                offerName(taps[0]) + ";" + offerName(taps[1]) + ";" + offerName(taps[2]));
    }
}
