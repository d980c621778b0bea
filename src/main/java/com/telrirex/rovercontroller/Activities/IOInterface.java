/*
 * Displays sensor readings and alerts sent by the rover over Bluetooth, and sends the rover
 * one-character commands. onCreate looks up the views before it registers the Handler with
 * BluetoothService, because the handler writes into those views as soon as data arrives. Each
 * incoming text chunk is appended to a shared buffer, and marker characters in that buffer trigger
 * alerts. A complete reading is parsed and shown before the buffer is cleared. Button clicks,
 * onResume and onDestroy all send commands through write, which passes them to BluetoothService.
 */
package com.telrirex.rovercontroller.Activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.R;

public class IOInterface extends AppCompatActivity {

    /**
     * Accumulates text across messages, because one reading may arrive split over several chunks;
     * only tempRead empties it.
     */
    StringBuilder recDataString = new StringBuilder();
    /**
     * The handler processes only messages whose what equals this value and ignores every other
     * message code.
     */
    final int handlerState = 0;
    Toolbar toolbar;
    TextView temp, humidity, meth, co;
    EditText lcd;
    Button refresh, submit, scroll, reset, resetCount;
    Handler bluetoothIn;

    /**
     * These counters throttle repeated alerts: each runs from 0 to 999 and then wraps back to 0,
     * and an alert is shown only when its counter is 0.
     */
    int obscount = 0;
    int cocount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the screen has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_io);

        setupToolbar();
        setupViews();
        setupHandler();
        setupClicks();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupViews() {
        temp = (TextView) findViewById(R.id.temp_text1);
        humidity = (TextView) findViewById(R.id.humidity_text);
        meth = (TextView) findViewById(R.id.ch4_text);
        co = (TextView) findViewById(R.id.co_text);
        lcd = (EditText) findViewById(R.id.cmd_text);

        refresh = (Button) findViewById(R.id.refresh);
        submit = (Button) findViewById(R.id.Send);
        scroll = (Button) findViewById(R.id.scroll);
        reset = (Button) findViewById(R.id.reset);
        resetCount = (Button) findViewById(R.id.reset_count);
    }

    // Each button sends a one-character command code to the rover
    private void setupClicks() {
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                write("7");
            }
        });
        // Sends "5" and then the field text as a separate write; checkText returns true when the
        // field is empty, so the negated check sends only non-empty text.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkText()) {
                    write("5");
                    write(getString());
                } else {
                    Toast.makeText(IOInterface.this, "Don't leave the message field blank", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Works like submit but puts command "6" before the text.
        scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkText()) {
                    write("6");
                    write(getString());
                } else {
                    Toast.makeText(IOInterface.this, "Don't leave the message field blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                write("c");
            }
        });
        resetCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                write("8");
            }
        });
    }

    private String getString() {
        return lcd.getText().toString();
    }

    private boolean checkText() {
        return lcd.getText().toString().isEmpty();
    }

    // Incoming data is buffered; marker characters trigger the sensor reading and alerts
    private void setupHandler() {
        bluetoothIn = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == handlerState) {
                    String readMessage = (String) msg.obj;
                    recDataString.append(readMessage);
                    // Marker positions are read before the markers are stripped below, so one
                    // chunk raises each alert it contains exactly once, even when the same marker
                    // appears in it several times.
                    int temperaturePortion = recDataString.indexOf("~");
                    int gsmPortion = recDataString.indexOf("@");
                    int obsPortion = recDataString.indexOf("!");
                    int gasPortion = recDataString.indexOf("$");
                    // Alert markers are taken out once seen, so a later chunk does not raise them
                    // again.
                    recDataString = new StringBuilder(recDataString.toString().replaceAll("[@!$]", ""));
                    // tempRead waits until "%" and "&" are buffered too, wherever "~" stands. For
                    // example, "~*45%^23&" yields sensor0 "45" and sensor1 "23".
                    if (temperaturePortion >= 0 && recDataString.indexOf("%") >= 0 && recDataString.indexOf("&") >= 0) tempRead();
                    // "@" leads to gsmAlert, "!" to obsAlert and "$" to gasAlert.
                    if (gsmPortion >= 0) gsmAlert();
                    if (obsPortion >= 0) obsAlert();
                    if (gasPortion >= 0) gasAlert();
                }
            }
        };
        BluetoothService.setHandler(bluetoothIn);
    }

    private void tempRead() {
        // Each substring starts one character past its start marker, so "*" and "^" are excluded;
        // the "~" marker itself plays no part in locating the values.
        final String sensor0 = recDataString.substring(recDataString.indexOf("*") + 1, recDataString.indexOf("%"));
        final String sensor1 = recDataString.substring(recDataString.indexOf("^") + 1, recDataString.indexOf("&"));
        temp.setText(" Humidity = " + sensor0 + "%");
        humidity.setText(" Temperature = " + sensor1 + "C");
        // This is the only reset of the buffer.
        recDataString.delete(0, recDataString.length());
    }

    /**
     * Sets the methane text and posts a notification on every "@" seen, without the counter
     * throttling used by the other two alerts.
     */
    private void gsmAlert() {
        meth.setText("Methane Detected!!");
        generateNotification("Methane detected!!\nAttention Required");
    }

    // Shows the toast only once per 1000 obstacle signals
    private void obsAlert() {
        if (obscount == 0) {
            Toast.makeText(IOInterface.this, "Obstacle Ahead!\nCareful", Toast.LENGTH_SHORT).show();
        }
        // For example, the 1st, 1001st and 2001st "!" signals show the toast because obscount is 0
        // before each of them; signals 2 to 1000 are only counted.
        obscount++;
        if (obscount == 1000)
            obscount = 0;
    }

    private void gasAlert() {
        // The CO text and notification appear only on the 1st, 1001st, 2001st and so on "$"
        // signal; nothing in this class clears the text once it is set.
        if (cocount == 0) {
            co.setText("Carbon Monoxide Detected!!");
            generateNotification("Carbon Monoxide Detected");
        }
        cocount++;
        if (cocount == 1000)
            cocount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes with a connection, it sends "7", the same code as the
        // refresh button; without a connection it only prompts the user.
        if (!BluetoothService.isConnected()) {
            Toast.makeText(this, "Connect to the rover", Toast.LENGTH_SHORT).show();
        } else {
            write("7");
        }
    }

    private void write(String msg) {
        BluetoothService.write(this, msg);
    }

    @SuppressWarnings("deprecation")
    private void generateNotification(String message) {
        // The launcher icon id also serves as the notification id, so a new alert replaces the
        // previous notification instead of adding another one.
        int icon = R.mipmap.ic_launcher;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String title = getString(R.string.app_name);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification brings up MainActivity: an existing instance in the task is
        // reused and the activities above it are cleared, instead of a new copy being started.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(message)
                .setVibrate(new long[]{500, 500, 500, 500})
                .setContentIntent(intent);
        Notification notification = builder.getNotification();
        // Auto-cancel removes the notification once it is tapped, and the default sound and
        // vibration are added to the explicit 500 ms vibration pattern.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(icon, notification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends "0" as the screen closes, then replaces the handler registered with
        // BluetoothService with null.
        write("0");
        BluetoothService.setHandler(null);
    }
}
