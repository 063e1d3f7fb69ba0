/*
 * Tests the orders screen, which lists the orders the test server holds for the device's
 * ANDROID_ID. open writes that secure setting and then builds the activity, so each case picks its
 * server data by device id. The cases cover a filled list that taps through to the status screen,
 * a device with no orders, a server answering with an error status, and a failed connection forced
 * by sending HTTP through a proxy on a closed port.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelor.R;
import com.talmelor.TestServer;
import com.talmelor.services.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ActivityOrdersTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static ActivityOrders open(String deviceId) {
        // The id is written before the activity is built, so the screen sees this device id once
        // it is created.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return Robolectric.buildActivity(ActivityOrders.class).setup().get();
    }

    @Test
    public void theDevicesOrdersShowAndATapOpensTheOrderStatus() throws Exception {
        ActivityOrders activity = open("dev-alice-001");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls until the server's answer is bound, which gives two rows for this device.
        TestServer.await(() -> list.getChildCount() == 2);
        // Position 1 is the second order, with id 1002.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Order ID: 1002", ((TextView) row.findViewById(R.id.order_id)).getText().toString());
        assertEquals("Status: Preparing", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_orders_layout).getVisibility());

        row.performClick();
        assertEquals(ActivityOrderStatus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noOrdersShowTheEmptyScreenAndAnUnreachableServerShowsTheFailure() throws Exception {
        ActivityOrders activity = open("dev-none-007");
        // A device with no orders gets the empty layout and a toast.
        TestServer.await(() -> activity.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
        assertEquals("No orders found", ShadowToast.getTextOfLatestToast());

        // The error status applies only while the lambda runs. The toast then shows the failed
        // response's message text.
        TestServer.withErrorStatus(() -> {
            ActivityOrders refused = open("dev-alice-001");
            TestServer.await(() -> refused.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
            return null;
        });
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        // The server cannot be reached: new http connections, local ones too, go through a proxy
        // on a closed port, and the idle ones are dropped.
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves a port with no listener,
        // so any connection through the proxy is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // Java's default non-proxy list covers localhost, so emptying it is what routes the
        // loopback test server through the proxy as well.
        System.setProperty("http.nonProxyHosts", "");
        ((OkHttpClient) ApiClient.getClient().callFactory()).connectionPool().evictAll();
        try {
            ActivityOrders offline = open("dev-alice-001");
            TextView error = offline.findViewById(R.id.error_text);
            TestServer.await(() -> error.getText().length() > 0);
            assertTrue(error.getText().toString(), error.getText().toString().contains("Failed to connect"));
            assertEquals(View.VISIBLE, offline.findViewById(R.id.no_orders_layout).getVisibility());
        } finally {
            // The properties are cleared in finally, so later tests in the same JVM connect
            // directly even when an assertion above fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }
}
