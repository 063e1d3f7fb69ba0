/*
 * Loads the business list from the test server and waits for the second row and its logo. It then
 * taps that row and builds StoreActivity from the intent the tap started, to check the store name
 * and address shown there.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void theServersBusinessesShowWithLogosAndATapOpensThatStore() throws Exception {
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The server returns two businesses. findViewByPosition(1) below is the second one.
        TestServer.await(() -> list.getChildCount() == 2);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("7 Market Square Shelbyville IL USA", ((TextView) row.findViewById(R.id.business_name)).getText().toString());
        ImageView logo = row.findViewById(R.id.business_image);
        // Picasso hands its results over in batches, 200 ms apart.
        TestServer.await(() -> {
            // Each poll moves the main looper's clock on by 200 ms, so any pending batch is
            // delivered before the drawable is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return logo.getDrawable() != null;
        });

        row.performClick();
        // The started intent is passed to a fresh StoreActivity, so the extras set by the tap
        // reach the store screen as they would on a real launch.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Talmelor Express", ((TextView) store.findViewById(R.id.store_name)).getText().toString());
        assertEquals("7 Market Square Shelbyville IL USA", ((TextView) store.findViewById(R.id.store_address)).getText().toString());
    }
}
