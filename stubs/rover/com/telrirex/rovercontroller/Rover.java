package com.telrirex.rovercontroller;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the rover, a device (an HC-05 serial module on its Arduino board), under
 * Robolectric: it turns Bluetooth on, pairs one device with a made-up address and plays the
 * rover's end of the serial link, collecting what the app writes and sending text to the app.
 */
public class Rover {
    public static final String NAME = "Rover HC-05";
    public static final String ADDRESS = "00:11:22:33:44:55";
    private final BluetoothSocket socket;

    public Rover() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // Robolectric gives every RFCOMM request the same socket, so this is the app's link.
        socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    /** What the app has written since the last call. */
    public String received() throws IOException {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes);
    }

    /** Sends text to the app and runs the main looper once the app's reading thread has posted it. */
    public void send(String text) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        feeder.write(text.getBytes());
        feeder.flush();
        for (int i = 0; i < 200 && looper.isIdle(); i++)
            Thread.sleep(10);
        looper.idle();
    }

    /** Switches the rover off: the link closes and a new connection fails. */
    public void off() throws IOException {
        socket.close();
    }
}
