package com.telrirex.rovercontroller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The one serial link to the rover, shared by every screen. A reading thread hands each chunk it
 * reads, as a String in a Message whose what is 0, to the handler that MyApplication holds.
 */
public class BluetoothService {
    private static final UUID SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BluetoothSocket socket;
    private static String connectedAddress;

    // Opens an RFCOMM link to the device at address, replacing any earlier link to another one
    public static boolean connect(Context context, String address) {
        final MyApplication application = (MyApplication) context.getApplicationContext();
        if (isConnected() && address.equals(connectedAddress))
            return true;
        try {
            if (socket != null)
                socket.close();
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SERIAL_UUID);
            socket.connect();
            connectedAddress = address;
            final InputStream in = socket.getInputStream();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buffer = new byte[256];
                    try {
                        for (int bytes; (bytes = in.read(buffer)) > 0; ) {
                            Handler handler = application.getHandler();
                            if (handler != null)
                                handler.obtainMessage(0, new String(buffer, 0, bytes)).sendToTarget();
                        }
                    } catch (IOException e) {
                        // The link is closed; the thread ends.
                    }
                }
            }).start();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            socket = null;
            return false;
        }
    }

    public static boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public static void setHandler(Handler handler) {
        MyApplication.setHandler(handler);
    }

    public static void write(Context context, String message) {
        if (!isConnected()) {
            Toast.makeText(context, "Not connected to the rover", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            socket.getOutputStream().write(message.getBytes());
        } catch (IOException e) {
            Toast.makeText(context, "Sending failed", Toast.LENGTH_SHORT).show();
        }
    }
}
