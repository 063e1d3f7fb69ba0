/*
 * Renders the home screen under Robolectric's native graphics. It starts the stub server, builds
 * MainActivity, and keeps idling the main looper until the view pager has more than three pages,
 * which lets the posted server answers reach the views. Only then does it read the toolbar title,
 * the visible drawer entries and the page titles, and draw the decor view into an ARGB bitmap.
 */
package com.talmelor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.talmelor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: launches MainActivity against the server replacement, prints what the home
 * screen shows and writes target/home.png. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + TestServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter must already be set when setup returns, because the condition calls getCount
        // on it. await idles the main looper, where ApiClient posts its callbacks.
        TestServer.await(() -> pager.getAdapter().getCount() > 3);

        System.out.println("toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        StringBuilder drawer = new StringBuilder();
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            // Hidden items are skipped, so only one of login and logout appears, depending on the
            // session.
            if (item.isVisible()) {
                drawer.append(drawer.length() > 0 ? ", " : "").append(item.getTitle());
            }
        }
        System.out.println("drawer: " + drawer);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i > 0 ? ", " : "").append(pager.getAdapter().getPageTitle(i));
        }
        System.out.println("tabs: " + tabs);

        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out explicitly at 1080 by 2100, so the drawing fills
        // the bitmap of that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2100);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2100, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in target under the working directory, and that
        // directory must exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/home.png");
    }
}
