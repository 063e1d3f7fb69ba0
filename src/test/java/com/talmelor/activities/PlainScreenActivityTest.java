/*
 * Opens eight screens one after another under Robolectric. For each one it checks that the toolbar
 * shows the title at the same index of the titles array. It then clicks the home (up) menu item
 * and expects the activity to be finishing.
 */
package com.talmelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.talmelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlainScreenActivityTest {

    @Test
    public void eachPlainScreenOpensWithItsTitleAndUpGoesBack() {
        // screens and titles are parallel arrays, so an entry added to one needs its title at the
        // same index in the other.
        Class<?>[] screens = {ActivityTabInformation.class, ActivityReservation.class, ActivityGallery.class, RewardWalletActivity.class,
                ActivityCategory.class, ActivityNews.class, ActivityTabSocial.class, ActivityAbout.class};
        String[] titles = {"Information", "Reservation", "Gallery", "Reward Wallet", "Category", "News", "Social", "About"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass throws ClassCastException for a class that is not an Activity, and
            // setup() takes the activity through create, start and resume.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(titles[i], ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
            shadowOf(screen).clickMenuItem(android.R.id.home);
            // The title is passed as the assertion message, so a failure names the screen that did
            // not finish.
            assertTrue(titles[i], screen.isFinishing());
        }
    }
}
