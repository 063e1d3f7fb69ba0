/*
 * Launches the home screen and checks the toolbar title, that login is shown and logout is hidden,
 * and the tab titles of the LibraryFragment's pager. It then fires each drawer item in turn and
 * checks which activity it starts, pairing items with screens by array index.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.talmelor.R;
import com.talmelor.TestServer;
import com.talmelor.fragments.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void homeScreenShowsTitleDrawerAndTabsAndEachDrawerItemOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> true);

        assertEquals("HOME", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertTrue(drawer.findItem(R.id.login).isVisible());
        assertFalse(drawer.findItem(R.id.logout).isVisible());

        // The home tab is whatever fragment is attached to the main container.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_container_wrapper);
        assertTrue(home instanceof LibraryFragment);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        assertEquals("Home", pager.getAdapter().getPageTitle(0));
        assertEquals("POLLO ASADO COMBO'S", pager.getAdapter().getPageTitle(1));
        assertEquals("LUNCH SPECIALS", pager.getAdapter().getPageTitle(2));

        // items and screens are parallel arrays: items[i] must start screens[i]. Both hold 15
        // entries in the same order, so an entry added to one needs its partner at the same index
        // in the other.
        int[] items = {R.id.drawer_business, R.id.drawer_menu, R.id.drawer_info, R.id.drawer_cart, R.id.drawer_combo,
                R.id.drawer_check_in, R.id.drawer_today_offer, R.id.drawer_offer, R.id.drawer_coupon_wallet,
                R.id.drawer_reward_wallet, R.id.drawer_reservation, R.id.drawer_orders, R.id.drawer_location,
                R.id.drawer_gallery, R.id.login};
        Class<?>[] screens = {BusinessActivity.class, MainActivity.class, ActivityTabInformation.class, ActivityCartNew.class,
                ComboActivity.class, CheckInActivity.class, ActivityTodayOffer.class, ActivityOffer.class, CouponWallet.class,
                RewardWalletActivity.class, ActivityReservation.class, ActivityOrders.class, ActivityLocation.class,
                ActivityGallery.class, ActivityLogin.class};
        for (int i = 0; i < items.length; i++) {
            // Runs the item as if it had been tapped, going through the navigation view's item
            // listener.
            drawer.performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent this item started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // resolveActivity returns null for an activity that is not declared, and the message
            // then names the screen that failed.
            assertNotNull("declared: " + screens[i], activity.getPackageManager().resolveActivity(started, 0));
        }
    }
}
