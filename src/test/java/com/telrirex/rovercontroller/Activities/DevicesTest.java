/*
 * Tests the devices list against BluetoothService's static link in three cases. A paired rover row
 * connects and carries text both ways; an empty pairing list gives only the placeholder row; and a
 * failed connect or a write with no link ends in a toast. The @After switch-off matters because
 * the link is static and would otherwise stay open into the next test.
 */
package com.telrirex.rovercontroller.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.R;
import com.telrirex.rovercontroller.Rover;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private Rover rover;

    @After
    public void switchOff() throws Exception {
        if (rover != null)
            rover.off();
    }

    private View firstRow(DevicesList screen) {
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        // Row views exist only after measure and layout, so the list is laid out before row 0 is
        // read.
        recycler.layout(0, 0, 320, 480);
        return recycler.getChildAt(0);
    }

    @Test
    public void tappingThePairedRoverConnectsAndCarriesTextBothWays() throws Exception {
        rover = new Rover();
        DevicesList screen = Robolectric.setupActivity(DevicesList.class);
        View row = firstRow(screen);
        assertEquals(Rover.NAME, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(Rover.ADDRESS, ((TextView) row.findViewById(R.id.address)).getText().toString());

        row.performClick();
        assertEquals("Connected to " + Rover.NAME, ShadowToast.getTextOfLatestToast());
        assertTrue(BluetoothService.isConnected());
        // A second tap on the same address returns at once from connect, leaving the link as it
        // was.
        row.performClick();
        assertTrue(BluetoothService.isConnected());

        BluetoothService.write(screen, "7");
        assertEquals("7", rover.received());
        final List<String> chunks = new ArrayList<>();
        // The reading thread looks up the handler for every chunk it reads, so a handler installed
        // after connecting still gets the rover's later text.
        BluetoothService.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                chunks.add(msg.what + ":" + msg.obj);
            }
        });
        rover.send("*45%^23&~");
        // The whole reply arrives as one message, with what 0 and the text as obj.
        assertEquals("[0:*45%^23&~]", chunks.toString());
        rover.off();
        // Switching the rover off drops the link, so isConnected turns false.
        assertFalse(BluetoothService.isConnected());
    }

    @Test
    public void withNothingPairedThePlaceholderRowConnectsNothing() {
        DevicesList screen = Robolectric.setupActivity(DevicesList.class);
        View row = firstRow(screen);
        assertEquals("No Devices, Pair with the rover before proceeding",
                ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        assertEquals("No Paired Devices", ShadowToast.getTextOfLatestToast());
        assertFalse(BluetoothService.isConnected());
    }

    @Test
    public void aFailedConnectAndAWriteWithNoLinkTellTheUser() throws Exception {
        rover = new Rover();
        // The rover is off before the tap, so connect fails and clears the socket, and the row
        // toasts the failure.
        rover.off();
        DevicesList screen = Robolectric.setupActivity(DevicesList.class);
        firstRow(screen).performClick();
        assertEquals("Could not connect to " + Rover.NAME, ShadowToast.getTextOfLatestToast());
        assertFalse(BluetoothService.isConnected());
        BluetoothService.write(screen, "1");
        assertEquals("Not connected to the rover", ShadowToast.getTextOfLatestToast());
    }
}
