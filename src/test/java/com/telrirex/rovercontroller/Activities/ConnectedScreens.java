package com.telrirex.rovercontroller.Activities;

import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.Rover;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests of screens that need the link: pairs the rover stand-in and connects to it as the devices
 * list does; switching the rover off afterwards leaves the next test unconnected.
 */
public abstract class ConnectedScreens {
    Rover rover;

    @Before
    public void connect() throws Exception {
        rover = new Rover();
        BluetoothService.connect(RuntimeEnvironment.getApplication(), Rover.ADDRESS);
    }

    @After
    public void switchOff() throws Exception {
        rover.off();
    }
}
