/*
 * Starts MainActivity or FoodKiwiService under Robolectric while TestServer answers their
 * requests. Each test then waits, through TestServer.await, for the background work to show up
 * somewhere it can read: the server's device record, shared preferences, the SQLite payment table,
 * a drawer badge, a shown dialog or DataManager. setUp starts the server before every test. Tests
 * that depend on the device set ANDROID_ID first, because the device record is looked up on the
 * server by that id.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.talmelor.R;
import com.talmelor.TestServer;
import com.talmelor.datamanger.DataManager;
import com.talmelor.helper.SQLiteHandler;
import com.talmelor.helper.SessionManager;
import com.talmelor.services.FoodKiwiService;
import com.talmelor.utils.ForceUpdateAsync;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The network jobs MainActivity starts, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Robolectric's application context, shared by the settings writes, SessionManager,
     * SQLiteHandler and DataManager so they all read and write the same stores.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Writes the secure ANDROID_ID through this context's content resolver, so the id MainActivity
     * reads is the one the test later queries the server with.
     */
    private void deviceId(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void startupRegistersTheDeviceAndStoresThePaymentMethods() throws Exception {
        deviceId("dev-startup-1");
        // A session created before the activity starts; the device record checked below must carry
        // this number as both mobile and id.
        new SessionManager(context).createLoginSession(true, false, "15550001111", "15550001111");
        Robolectric.buildActivity(MainActivity.class).setup();

        TestServer.await(() -> device("dev-startup-1") != null);
        JSONObject device = device("dev-startup-1");
        assertEquals("15550001111", device.getString("mobile"));
        assertEquals("15550001111", device.getString("id"));
        // isNull is true only for a missing key or JSON null, so a "null" string would fail here.
        assertTrue(device.isNull("token_id"));

        // getString defaults to "", so a missing key never contains "Card" and the wait goes on.
        TestServer.await(() -> context.getSharedPreferences(SessionManager.PREF_NAME, 0)
                .getString(SessionManager.KEY_PAYMENT_METHODS, "").contains("Card"));
        SQLiteHandler handler = new SQLiteHandler(context);
        // The payment table is expected to end up with exactly two rows; a count that passes 2
        // without stopping there leaves the wait unmet.
        TestServer.await(() -> rows(handler) == 2);
    }

    /**
     * Returns the data object only when status is "1" and null otherwise, so await keeps waiting
     * until the server has the device. Any exception is rethrown as an unchecked AssertionError so
     * it can leave the lambda given to await.
     */
    private static JSONObject device(String id) {
        try {
            JSONObject answer = new JSONObject(TestServer.call("GET", "/api/devices?device_id=" + id, null));
            return answer.getString("status").equals("1") ? answer.getJSONObject("data") : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int rows(SQLiteHandler handler) {
        // try-with-resources closes the cursor, and getCount counts every row of the payment
        // table.
        try (Cursor cursor = handler.getReadableDatabase().rawQuery("SELECT * FROM " + SQLiteHandler.TABLE_PAYMENT, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void offerBadgeCountsTheHomeOffersAndStaysHiddenWithNone() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = offerBadge(activity);
        TestServer.await(() -> badge.getVisibility() == View.VISIBLE);
        // With the default offers the badge shows a count of 3.
        assertEquals("3", badge.getText().toString());

        // The POST's reply is kept in offers and posted back in finally, so the empty list does
        // not outlast this test.
        String offers = TestServer.call("POST", "/api/admin/offers", "[]");
        try {
            // Clearing the log makes the match below come only from the second activity, not the
            // first.
            ShadowLog.clear();
            MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waiting for the zero response means GONE is checked after the empty list was
            // handled, not before the reply arrived.
            TestServer.await(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("Response ===0")));
            assertEquals(View.GONE, offerBadge(second).getVisibility());
        } finally {
            TestServer.call("POST", "/api/admin/offers", offers);
        }
    }

    /**
     * The badge is the action view of the drawer_offer item in the navigation drawer's menu.
     */
    private static TextView offerBadge(MainActivity activity) {
        return (TextView) ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                .findItem(R.id.drawer_offer).getActionView();
    }

    @Test
    public void aNewDeviceGetsTheFirstOfferPopupAndADeviceWithAnOrderClearsTheFlag() throws Exception {
        SessionManager session = new SessionManager(context);
        deviceId("dev-new-3");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first-offer popup is recognised as any shown dialog that contains a btn_confirm
        // view.
        TestServer.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(
                dialog -> dialog.findViewById(R.id.btn_confirm) != null));
        assertTrue(session.getIsFirstLogin());

        // The same SessionManager reads the same preferences, so it sees the flag the second
        // activity clears for a device with an order.
        deviceId("dev-alice-001");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> !session.getIsFirstLogin());
    }

    @Test
    public void forceUpdateShowsTheDialogOnlyForANewerServerVersion() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog's message has to carry the server's version, 16.0.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message(ShadowAlertDialog.getLatestAlertDialog()).contains("16.0"));

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With the app's version equal to the server's 16.0, no new dialog may be shown;
        // assertSame checks that the latest dialog is still the first one.
        ForceUpdateAsync equal = new ForceUpdateAsync("16.0", activity);
        equal.execute();
        // AsyncTask sets FINISHED only after onPostExecute has run, so the check below comes after
        // any dialog the task would show.
        TestServer.await(() -> equal.getStatus() == AsyncTask.Status.FINISHED);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String message(AlertDialog dialog) {
        CharSequence message = org.robolectric.Shadows.shadowOf(dialog).getMessage();
        // A dialog without a message gives "", so contains() in the wait never meets null.
        return message == null ? "" : message.toString();
    }

    @Test
    public void foodKiwiServiceStoresTheServersListsInDataManager() throws Exception {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(FoodKiwiService.class).create().startCommand(0, 1);
        DataManager dataManager = new DataManager(context);
        // Only currency and menu count are waited for. The loyalty and location lists are asserted
        // right away, so they must already be stored by the time these two are.
        TestServer.await(() -> "$".equals(dataManager.getTaxAndCurrencyDataManager().getCurrencyData().getValue())
                && dataManager.getMenuDataManager().getAll().size() == 4);
        assertEquals(3, dataManager.getLoyaltyDataManager().getAll().size());
        assertEquals("Coffee Club", dataManager.getLoyaltyDataManager().getAll().get(0).getName());
        assertEquals(2, dataManager.getLocationDataManager().getAll().size());
        assertNotNull(dataManager.getMenuDataManager().getAll().get(0).getSubmenu_list());
        assertFalse(dataManager.getMenuDataManager().getAll().get(0).getMenu_name().isEmpty());
    }
}
