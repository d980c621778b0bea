/*
 * Checks the home screen: the Bluetooth enable request on start, the auto-advancing slideshow, the
 * four tiles and how they depend on the link, and the drawer with its menu entry and back
 * handling. The tests expect only the Devices tile to open without a link; the other tiles show a
 * toast until BluetoothService is connected.
 */
package com.telrirex.rovercontroller.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.mxn.soul.flowingdrawer_core.LeftDrawerLayout;
import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.R;
import com.telrirex.rovercontroller.Rover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeAsksForBluetoothShowsSlidesAndTilesAndOpensOnlyDevicesUnconnected() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Bluetooth not enabled! Please enable", ShadowToast.getTextOfLatestToast());
        // With Bluetooth off, home starts the standard enable request; the other tests discard
        // this intent before they read the next one.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(home).getNextStartedActivity().getAction());

        int first = home.viewPager.getCurrentItem();
        // The slideshow starts on a multiple of 6, which ImagePagerAdapter's modulo maps to the
        // first slide when there are 6 slides.
        assertEquals(0, first % 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Eight seconds of main-looper time advance the slideshow by exactly one page.
        assertEquals(first + 1, home.viewPager.getCurrentItem());

        String[] names = {"Devices", "I/O Interface", "Test", "Controller"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) home.list.get(i).findViewById(R.id.text)).getText().toString());
            assertTrue(home.list.get(i).findViewById(R.id.image) != null);
        }
        home.item1.performClick();
        assertEquals(DevicesList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Tiles 1 to 3 need the link; with none, each shows a toast and starts nothing.
        for (int i = 1; i < 4; i++) {
            home.list.get(i).performClick();
            assertEquals("Connect to Rover First", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void connectedTilesOpenTheirScreens() throws Exception {
        Rover rover = new Rover();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Connects to the rover created above, as the devices list would, before the
        // link-dependent tiles are tapped.
        BluetoothService.connect(home, Rover.ADDRESS);
        home.item2.performClick();
        assertEquals(IOInterface.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.item3.performClick();
        // Fully qualified because the simple name Test here means JUnit's imported annotation.
        assertEquals(com.telrirex.rovercontroller.Activities.Test.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rover.off();
    }

    @Test
    public void menuIconOpensTheDrawerItsEntryOpensComponentsAndBackClosesItFirst() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        shadowOf(home).getNextStartedActivity();
        LeftDrawerLayout drawer = (LeftDrawerLayout) home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertFalse(drawer.isShown());
        // Clicks every ImageButton in the toolbar, which is where the navigation icon sits, to
        // open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(drawer.isShown());

        home.findViewById(R.id.components).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Components.class.getName(), started.getComponent().getClassName());
        assertFalse(drawer.isShown());

        drawer.toggle();
        // The first back press closes the drawer and keeps home running; the second one finishes
        // it.
        home.onBackPressed();
        assertFalse(drawer.isShown());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
