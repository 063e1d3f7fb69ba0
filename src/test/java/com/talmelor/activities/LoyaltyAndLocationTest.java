/*
 * Before each test, starts the service and waits until it stops itself. That stop is taken as the
 * point where the loyalty programs and locations it stores are ready for the screens. The check-in
 * tests sign a mobile in through SessionManager, tap a row's check-in button and wait for the
 * punch count the server returns. The stale-program and hash-address tests overwrite the stored
 * data with DataManager before the screen is built. The location tests tap navigate and inspect
 * the map intent the screen starts.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.TestServer;
import com.talmelor.datamanger.DataManager;
import com.talmelor.helper.SessionManager;
import com.talmelor.models.LocationData;
import com.talmelor.models.Loyalty;
import com.talmelor.services.FoodKiwiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The screens that read what FoodKiwiService stores: check-in and locations. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyAndLocationTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // startCommand passes flags 0 and start id 1. The test then waits for isStoppedBySelf,
        // meaning the service has finished its work and called stopSelf.
        ServiceController<FoodKiwiService> service = Robolectric.buildService(FoodKiwiService.class).create().startCommand(0, 1);
        TestServer.await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static View row(RecyclerView list, int position) {
        // findViewByPosition only returns rows that are currently laid out. A position off screen
        // gives null.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void eachCheckInAddsOnePunchForTheSignedInMobileAndShowsTheTotal() throws Exception {
        // The punches are counted against this signed-in mobile.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(true, false, "15550000701", "701");
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView result = activity.findViewById(R.id.check_in_result);
        assertEquals("Coffee Club", text(list, 0, R.id.name));
        assertEquals("Burger Lovers", text(list, 1, R.id.name));

        View checkIn = row(list, 1).findViewById(R.id.check_in);
        // The same button is clicked twice. The server adds one punch per check-in, so the result
        // goes from 1 of 3 to 2 of 3.
        checkIn.performClick();
        TestServer.await(() -> result.getText().toString().equals("You have 1 punches of 3"));
        assertEquals("You have 1 punches of 3", ShadowToast.getTextOfLatestToast());
        checkIn.performClick();
        TestServer.await(() -> result.getText().toString().equals("You have 2 punches of 3"));
    }

    @Test
    public void aProgramTheServerDoesNotKnowIsRefusedAndItsMessageToasted() throws Exception {
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        Loyalty stale = dataManager.getLoyaltyDataManager().getAll().get(0);
        // The server does not know id 999. replaceAll keeps only this program, so it becomes row 0
        // of the list.
        stale.setLoyality_id("999");
        dataManager.getLoyaltyDataManager().replaceAll(Collections.singletonList(stale));
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        row(list, 0).findViewById(R.id.check_in).performClick();
        TestServer.await(() -> "Unknown loyalty program".equals(ShadowToast.getTextOfLatestToast()));
        // A refused check-in only shows a toast. The result line stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.check_in_result)).getText().toString());
    }

    @Test
    public void aLocationsNavigateButtonSearchesTheMapForItsAddress() {
        ActivityLocation activity = Robolectric.buildActivity(ActivityLocation.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("7 Market Square, Shelbyville", text(list, 1, R.id.textViewInfo));

        row(list, 1).findViewById(R.id.navigate).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The address is percent-encoded into the query after geo:0,0?q=, with each space as %20
        // and the comma as %2C.
        assertEquals("geo:0,0?q=7%20Market%20Square%2C%20Shelbyville", started.getDataString());
    }

    @Test
    public void anAddressWithAHashIsSearchedWholeAndAMissingMapAppIsToasted() {
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        LocationData location = dataManager.getLocationDataManager().getAll().get(0);
        location.setAddress("12 Harbour Street #4, Springfield");
        dataManager.getLocationDataManager().replaceAll(Collections.singletonList(location));
        ActivityLocation activity = Robolectric.buildActivity(ActivityLocation.class).setup().get();
        View navigate = row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.navigate);
        navigate.performClick();
        // The scheme-specific part comes back decoded. Seeing "#4" and the rest of the address
        // shows the hash went into the query and did not start a URI fragment that would cut the
        // address short.
        assertEquals("0,0?q=12 Harbour Street #4, Springfield", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        // With activity checking on, starting an intent that no declared activity handles throws.
        // The screen turns that failure into the toast checked below.
        shadowOf(activity.getApplication()).checkActivities(true);
        navigate.performClick();
        assertEquals("No map app is installed", ShadowToast.getTextOfLatestToast());
    }
}
