/*
 * Drives the rover over Bluetooth from a test screen: touch and click listeners turn button
 * presses into one-character commands passed to BluetoothService.write, and a Handler registered
 * with BluetoothService receives incoming text. onCreate must find the views before building the
 * handler and listeners, since both use them. Each received chunk is shown in serial_text and
 * scanned for the markers "@", "!" and "$", which raise a notification or toast; the obstacle and
 * gas alerts use the counters obscount and cocount to space out repeats. Leaving the screen sends
 * "0" and unregisters the handler.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.R;

import java.util.ArrayList;
import java.util.List;

public class Test extends AppCompatActivity {

    /**
     * Message code the handler accepts; messages with any other what value are ignored.
     */
    final int handlerState = 0;
    Handler bluetoothIn;
    /**
     * Scratch buffer for one incoming chunk; it is emptied after each message is scanned, so it
     * never carries text from one message to the next.
     */
    StringBuilder recDataString = new StringBuilder();
    Button open;
    Button github;
    TextView obs_distance;
    Button forward;
    Button reverse;
    Button left;
    Button right;
    Button obs_enable;
    Button obs_disable;
    Button send;
    Button ch4_sim;
    Button co_sim;
    Button gsm_sim;
    Button buzzer;
    Button ch4_en;
    Button ch4_dis;
    Button co_en;
    Button co_dis;
    Button reset_count;
    Button reset;
    EditText command;
    TextView serial_text;
    Toolbar toolbar;
    /**
     * Counts obstacle markers since the last toast, wrapping at 1000 so the value stays between 0
     * and 999; cocount does the same for gas markers.
     */
    int obscount = 0;
    int cocount = 0;
    /**
     * Boolean extra key telling Code which of the two buttons opened it: false from open, true
     * from github.
     */
    static final String GIT = "github";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry even though the screen holds the cmd_text field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_test);
        setupToolbar();
        // Views must be found first: the handler from setupHandler writes to serial_text, and
        // setupViews attaches listeners to the buttons.
        getViews();
        setupHandler();
        setupViews();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getViews() {
        open = (Button) findViewById(R.id.arduino_open);
        github = (Button) findViewById(R.id.arduino_github);
        forward = (Button) findViewById(R.id.forward);
        reverse = (Button) findViewById(R.id.reverse);
        left = (Button) findViewById(R.id.left);
        right = (Button) findViewById(R.id.right);
        obs_enable = (Button) findViewById(R.id.obs_enable);
        obs_disable = (Button) findViewById(R.id.obs_disable);
        serial_text = (TextView) findViewById(R.id.serial_text);
        obs_distance = (TextView) findViewById(R.id.obs_distance);
        command = (EditText) findViewById(R.id.cmd_text);
        send = (Button) findViewById(R.id.send);
        ch4_sim = (Button) findViewById(R.id.ch4_alert);
        co_sim = (Button) findViewById(R.id.co_alert);
        buzzer = (Button) findViewById(R.id.buzzer_alert);
        gsm_sim = (Button) findViewById(R.id.gsm_alert);
        ch4_en = (Button) findViewById(R.id.ch4_enable);
        co_en = (Button) findViewById(R.id.co_enable);
        ch4_dis = (Button) findViewById(R.id.ch4_disable);
        co_dis = (Button) findViewById(R.id.co_disable);
        reset_count = (Button) findViewById(R.id.reset_count);
        reset = (Button) findViewById(R.id.reset);
    }

    private void setupViews() {
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Test.this, Code.class).putExtra(GIT, false));
            }
        });
        github.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Test.this, Code.class).putExtra(GIT, true));
            }
        });
        // Hold-to-move: ACTION_DOWN sends the direction code and ACTION_UP sends "0"; returning
        // true consumes the whole gesture, so no click fires. The codes are forward 1, reverse 2,
        // right 3, left 4.
        forward.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    write("1");
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    write("0");
                }
                return true;
            }
        });
        reverse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    write("2");
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    write("0");
                }
                return true;
            }
        });
        left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    write("4");
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    write("0");
                }
                return true;
            }
        });
        right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    write("3");
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    write("0");
                }
                return true;
            }
        });
        obs_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                write("9");
            }
        });
        obs_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                write("a");
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the typed text with surrounding whitespace trimmed, so " 9 " goes out as
                // "9".
                write(command.getText().toString().trim());
            }
        });
        // Called last, so its listeners for obs_enable and obs_disable replace the ones set just
        // above; both send the same codes.
        otherClicks();
    }

    private void otherClicks() {
        List<Button> buttons = new ArrayList<>();
        buttons.add(obs_enable);
        buttons.add(obs_disable);
        buttons.add(ch4_sim);
        buttons.add(co_sim);
        buttons.add(buzzer);
        buttons.add(gsm_sim);
        buttons.add(ch4_en);
        buttons.add(ch4_dis);
        buttons.add(co_en);
        buttons.add(co_dis);
        buttons.add(reset_count);
        buttons.add(reset);
        // Paired with buttons by index: button i sends cmd[i], so ch4_sim (index 2) sends "f" and
        // reset (index 11) sends "c". The loop stops at the shorter of the two, so an unpaired
        // entry on either side is skipped.
        final String[] cmd = {"9", "a", "f", "g", "e", "l", "i", "h", "k", "j", "8", "c"};
        for (int i = 0; i < buttons.size() && i < cmd.length; i++) {
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    write(cmd[finalI]);
                }
            });
        }
    }

    private void setupHandler() {
        // Created on the UI thread in onCreate, so handleMessage runs there and can update views
        // directly.
        bluetoothIn = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == handlerState) {
                    String readMessage = (String) msg.obj;
                    recDataString.append(readMessage);
                    serial_text.setText(recDataString);
                    // Markers are only checked for presence: a chunk such as "!!$" calls obsAlert
                    // once and gasAlert once, in the order gsm, obstacle, gas.
                    int gsmIndex = recDataString.indexOf("@");
                    int obsIndex = recDataString.indexOf("!");
                    int gasIndex = recDataString.indexOf("$");
                    // The chunk is shown before the buffer is cleared, so serial_text holds only
                    // the latest chunk, not a running log.
                    recDataString.delete(0, recDataString.length());
                    if (gsmIndex >= 0) {
                        gsmAlert();
                    }
                    if (obsIndex >= 0) {
                        obsAlert();
                    }
                    if (gasIndex >= 0) {
                        gasAlert();
                    }
                }
            }
        };
        // Registers this handler so BluetoothService can post received text to it; onDestroy
        // clears it again.
        BluetoothService.setHandler(bluetoothIn);
    }

    /**
     * Posts a notification for every chunk containing "@", with no counter to space them out.
     */
    private void gsmAlert() {
        generateNotification("Methane detected!!\nAttention Required");
    }

    private void obsAlert() {
        // Toasts only when the counter is 0: the first marker shows it, the next 999 are silent,
        // and the 1001st shows it again after the wrap.
        if (obscount == 0) {
            Toast.makeText(this, "Obstacle Ahead!\nCareful", Toast.LENGTH_SHORT).show();
        }
        obscount++;
        if (obscount == 1000) obscount = 0;
    }

    private void gasAlert() {
        // Same spacing as obsAlert, using cocount: one notification per 1000 gas markers.
        if (cocount == 0) {
            generateNotification("Carbon Monoxide Detected");
        }
        cocount++;
        if (cocount == 1000) cocount = 0;
    }

    private void generateNotification(String message) {
        int icon = R.mipmap.ic_launcher;
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        Notification.Builder builder;
        // Vibration pattern in milliseconds: wait 500, vibrate 500, pause 500, vibrate 500.
        long[] v = {500, 500, 500, 500};
        CharSequence contentTitle = getString(R.string.app_name);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping reopens MainActivity, reusing an existing instance and clearing activities above
        // it rather than stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        builder = new Notification.Builder(this);
        builder.setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(message)
                .setVibrate(v)
                .setContentIntent(contentIntent);

        notification = builder.getNotification();

        // Dismiss the notification when it is tapped
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Default notification (currently only sound) used.
        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.defaults |= Notification.DEFAULT_VIBRATE; // Vibration

        // The icon resource id doubles as the notification id, so each alert from this screen
        // replaces the previous one instead of adding another.
        nm.notify(icon, notification);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a reminder; the screen stays usable and writes still go to BluetoothService.
        if (!BluetoothService.isConnected())
            Toast.makeText(this, "Connect to the rover", Toast.LENGTH_SHORT).show();
    }

    private void write(String msg) {
        BluetoothService.write(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends "0", the same code a released direction button sends, before the handler is
        // unregistered.
        write("0");
        // Clears the handler so incoming text is no longer posted to this destroyed activity's
        // views.
        BluetoothService.setHandler(null);
    }
}
