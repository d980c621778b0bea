/*
 * Reaches the Components pager through the home drawer and checks that tapping a row of the list
 * page shows that component's page. The page on screen is found by asking which fragment is
 * menu-visible. The list is given an explicit size before its rows are read, because row views
 * exist only after layout.
 */
package com.telrirex.rovercontroller.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrirex.rovercontroller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /** The view of the page the pager shows. */
    private View shownPage(Components screen) {
        // Runs pending main-thread work first, so page changes made by a click have finished
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentStatePagerAdapter makes the current page's fragment the menu-visible one, which
        // singles out the page on screen.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return fragment.getView();
        return null;
    }

    private RecyclerView list(Components screen) {
        RecyclerView list = (RecyclerView) shownPage(screen).findViewById(R.id.recycler);
        list.measure(0, 0);
        // At 2000 pixels tall there is room for all eleven rows to be laid out, so getChildCount
        // equals the component count.
        list.layout(0, 0, 320, 2000);
        return list;
    }

    @Test
    public void theDrawerOpensTheListAndEachRowOpensItsComponentsPage() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.components).performClick();
        Components screen = Robolectric.buildActivity(Components.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(11, list(screen).getChildCount());

        list(screen).getChildAt(3).performClick();
        View page = shownPage(screen);
        assertEquals("DHT11 Temperature and Humidity Sensor Module", ((TextView) page.findViewById(R.id.position)).getText().toString());
        // Each row check ends with a fab1 click; the next list() call expects the list page to be
        // showing again.
        page.findViewById(R.id.fab1).performClick();
        list(screen).getChildAt(7).performClick();
        assertEquals("MQ-4 Methane Sensor", ((TextView) shownPage(screen).findViewById(R.id.position)).getText().toString());
        shownPage(screen).findViewById(R.id.fab1).performClick();
        list(screen).getChildAt(0).performClick();
        assertEquals("Arduino Uno", ((TextView) shownPage(screen).findViewById(R.id.position)).getText().toString());
        shownPage(screen).findViewById(R.id.fab1).performClick();
        list(screen).getChildAt(10).performClick();
        assertEquals("LDR Switch Circuit", ((TextView) shownPage(screen).findViewById(R.id.position)).getText().toString());
    }
}
