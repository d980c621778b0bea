/*
 * Drives a rover over Bluetooth from a full-screen view. Joystick touches, buttons, an eight-entry
 * boom menu and two dialogs turn into short strings sent through write. A Handler registered with
 * BluetoothService collects incoming text in recDataString and looks for marker characters. These
 * markers update the temperature and humidity panel, start or stop a blinking alert overlay, or
 * post notifications. The shared flags isBlinking, isOpen and obsEnabled tie the click handlers to
 * the incoming-data path. A WebView shows a camera page from the host passed in the launching
 * intent.
 */
package com.telrirex.rovercontroller.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.Types.BoomType;
import com.nightonke.boommenu.Types.ButtonType;
import com.nightonke.boommenu.Types.PlaceType;
import com.nightonke.boommenu.Util;
import com.telrirex.rovercontroller.BluetoothService;
import com.telrirex.rovercontroller.Elements.JoyStickClass;
import com.telrirex.rovercontroller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Controller extends AppCompatActivity implements BoomMenuButton.OnSubButtonClickListener {

    /**
     * Receives data from BluetoothService; only messages whose what equals handlerState are read,
     * and their obj is cast to String.
     */
    Handler bluetoothIn;

    WebView camfeed;

    TextView temp, humidity;

    View alertView;

    BoomMenuButton boomMenuButton;

    Animation anim;

    RelativeLayout layout_joystick, temp_hum, temp_button, obsButton, autoButton;

    JoyStickClass js;

    ImageView image;

    /**
     * isOpen tracks the temperature panel, isBlinking whether the alert animation runs, obsEnabled
     * the obstacle button state, and isInit stops the boom menu from being built twice.
     */
    Boolean isOpen = false, isBlinking = false, obsEnabled = true, isInit = false;


    final int handlerState = 0;

    /**
     * The last joystick direction sent, so a move in the same direction does not resend its
     * command; 0 means centred.
     */
    int LAST_STATE = 0;

    /**
     * Throttle counters: an alert fires only while the counter is 0, which happens once every 1000
     * marker messages.
     */
    int obscount = 0, cocount = 0;

    /**
     * Has one entry, so GetRandomColor returns white every time.
     */
    private String[] Colors = {"#FFFFFF"};

    /**
     * Collects incoming chunks until a full reading has arrived; tempRead clears it.
     */
    private StringBuilder recDataString = new StringBuilder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_controller);
        // Only shows a toast; the screen is still built when there is no connection.
        checkBluetooth();
        getViews();
        setupViews();
        setupLongClicks();
        setupHandler();
        setupJoyStick();
        setupWebView();
    }

    private void checkBluetooth() {
        if (!BluetoothService.isConnected()) {
            Toast.makeText(this, "Connect to the Rover", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupViews() {
        // Sends the same "0" the joystick sends when centred or released.
        write("0");
        temp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "7" and then slides the temperature panel open or shut.
                write("7");
                tempHum();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while blinking only stops the alert; otherwise it starts the blink, sends
                // "7" and toggles the panel.
                if (isBlinking) {
                    stopBlinking();
                } else {
                    redAlert();
                    write("7");
                    tempHum();
                }

            }
        });
        alertView.setVisibility(View.INVISIBLE);
        obsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "a" to turn the sensor off and "9" to turn it back on; turning it off also
                // ends any running blink.
                if (obsEnabled) {
                    write("a");
                    obsEnabled = false;
                    if (isBlinking)
                        stopBlinking();
                    Toast.makeText(Controller.this, "Obstacle sensor Disabled", Toast.LENGTH_SHORT).show();
                } else {
                    write("9");
                    obsEnabled = true;
                    Toast.makeText(Controller.this, "Obstacle sensor Enabled", Toast.LENGTH_SHORT).show();

                }
            }
        });
        autoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                write("d");
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can change many times; isInit limits menu setup to the first change.
        if (!isInit)
            initBoomButton();
        isInit = true;
    }

    private void initBoomButton() {
        // The drawable order, the label order and the case order in onClick must match, since all
        // three share the index 0 to 7.
        int number = 8;
        Drawable[] drawables = new Drawable[number];
        int[] drawablesResource = new int[]{
                R.drawable.boom_bluetooth,
                R.drawable.reset,
                R.drawable.msg_controller,
                R.drawable.command,
                R.drawable.sms,
                R.drawable.ch4,
                R.drawable.co,
                R.drawable.buzzer
        };
        for (int i = 0; i < number; i++)
            drawables[i] = ContextCompat.getDrawable(this, drawablesResource[i]);
        final String[] STRINGS = {"Bluetooth", "Reset", "Message", "Command", "GSM Alert", "CH4 Alert", "CO Alert", "Buzzer"};
        int[][] colors = new int[number][2];
        for (int i = 0; i < number; i++) {
            // Index 1 is the normal colour and index 0 the pressed colour that Util derives from
            // it.
            colors[i][1] = GetRandomColor();
            colors[i][0] = Util.getInstance().getPressedColor(colors[i][1]);
        }
        new BoomMenuButton.Builder()
                .subButtons(drawables, colors, STRINGS)
                .button(ButtonType.CIRCLE)
                .boom(BoomType.LINE)
                .place(PlaceType.CIRCLE_8_1)
                .subButtonsShadow(Util.getInstance().dp2px(2), Util.getInstance().dp2px(2))
                .onSubButtonClick(this)
                .init(boomMenuButton);
        boomMenuButton.setRotateDegree(0);
    }

    private void setupLongClicks() {
        // names has one more entry than layouts, so the obstacle button at index 2 can use entry 2
        // or 3. For example, when obsEnabled is false, index + 1 = 3 gives "Obstacle Sensor
        // Disabled".
        List<RelativeLayout> layouts = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        layouts.add(temp_button);
        layouts.add(autoButton);
        layouts.add(obsButton);
        names.add("Temperature and Humidity");
        names.add("Auto Mode");
        names.add("Obstacle Sensor Enabled");
        names.add("Obstacle Sensor Disabled");
        for (int i = 0; i < layouts.size(); i++) {
            final int index = i;
            layouts.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The obstacle button reports its current state
                    if(index == 2){
                        if(!obsEnabled)
                            Toast.makeText(Controller.this,names.get(index + 1),Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(Controller.this,names.get(index),Toast.LENGTH_SHORT).show();
                    }else {
                    Toast.makeText(Controller.this,names.get(index),Toast.LENGTH_SHORT).show();}
                    // Returning true consumes the long press, so no normal click fires after it.
                    return true;
                }
            });
        }
    }

    /**
     * Sends the trimmed text after a mode prefix: "5" for the display button and "6" for the
     * scroll button. The two are written separately.
     */
    private void msgDialogue() {
        View view = LayoutInflater.from(this).inflate(R.layout.msg, null, false);

        final EditText message = (EditText) view.findViewById(R.id.link);
        final Button display = (Button) view.findViewById(R.id.display);
        final Button scroll = (Button) view.findViewById(R.id.scroll);
        final AlertDialog msgDialogue = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create();
        msgDialogue.show();
        display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = message.getText().toString().trim();
                if (!str.isEmpty()) {
                    write("5");
                    write(str);
                    Toast.makeText(Controller.this, "Message is sent", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(Controller.this, "Don't leave the message empty!", Toast.LENGTH_SHORT).show();
                // The dialog closes even when the text was empty and nothing was sent.
                msgDialogue.dismiss();
            }
        });
        scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = message.getText().toString().trim();
                if (!str.isEmpty()) {
                    write("6");
                    write(str);
                    Toast.makeText(Controller.this, "Message is sent", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(Controller.this, "Don't leave the message empty!", Toast.LENGTH_SHORT).show();
                msgDialogue.dismiss();
            }
        });
    }

    /**
     * Sends the trimmed text as typed, with no prefix; the dialog stays open after a send until
     * cancel is pressed or it is cancelled.
     */
    private void sendCmd() {
        View view = LayoutInflater.from(this).inflate(R.layout.send_cmd, null, false);
        final EditText command = (EditText) view.findViewById(R.id.cmd_text);
        final Button send = (Button) view.findViewById(R.id.send);
        final Button cancel = (Button) view.findViewById(R.id.cancel);
        final AlertDialog cmdDialogue = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create();
        cmdDialogue.show();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = command.getText().toString().trim();
                if (!str.isEmpty()) {
                    write(str);
                    Toast.makeText(Controller.this, "Command is sent", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(Controller.this, "Don't leave the field empty!", Toast.LENGTH_SHORT).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdDialogue.dismiss();
            }
        });
    }

    /**
     * Opening reveals the panel from the middle of its right edge; closing shrinks it toward the
     * middle of its left edge. For example, a panel 300 wide and 100 high opens around (300, 50)
     * and closes around (0, 50).
     */
    private void tempHum() {
        if (isOpen) {
            reverseAnimate(temp_hum, 0, temp_hum.getHeight() / 2);
            isOpen = false;
        } else {
            circleAnimate(temp_hum, temp_hum.getWidth(), temp_hum.getHeight() / 2);
            isOpen = true;
        }
    }

    private void setupHandler() {
        // Built on the thread that runs onCreate, so handleMessage can update views directly.
        bluetoothIn = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == handlerState) {
                    String readMessage = (String) msg.obj;
                    // A reading may span several chunks. For example, "~*45%^5" then "2&" has "~",
                    // "%" and "&" only after the second chunk, and only then is it parsed.
                    recDataString.append(readMessage);
                    // Marker positions: '~', '@', '!' and '$' count anywhere in the buffer.
                    int readingIndex = recDataString.indexOf("~");
                    int gsmIndex = recDataString.indexOf("@");
                    int obsIndex = recDataString.indexOf("!");
                    int gasIndex = recDataString.indexOf("$");
                    // Alert markers are taken out once seen, so a later chunk does not raise them
                    // again.
                    recDataString = new StringBuilder(recDataString.toString().replaceAll("[@!$]", ""));
                    // Any message without '!' stops an earlier blink, including one started by a
                    // high reading or an image tap; it runs before tempRead, so a high reading in
                    // this message blinks again.
                    if (obsIndex >= 0) {
                        obsAlert();
                    } else if (isBlinking)
                        stopBlinking();
                    // A reading is read once "%" and "&" are buffered too.
                    if (readingIndex >= 0 && recDataString.indexOf("%") >= 0 && recDataString.indexOf("&") >= 0) {
                        tempRead();
                    }
                    if (gsmIndex >= 0) {
                        gsmAlert();
                    }
                    if (gasIndex >= 0) {
                        gasAlert();
                    }
                }
            }
        };
        // Passes this handler to BluetoothService; onDestroy passes null in its place.
        BluetoothService.setHandler(bluetoothIn);
    }


    private void tempRead() {
        // The buffer holds "*value%" and "^value&". Non-numeric text makes parseFloat throw, and
        // that exception is not caught.
        String humidityText = recDataString.substring(recDataString.indexOf("*") + 1, recDataString.indexOf("%"));
        String temperatureText = recDataString.substring(recDataString.indexOf("^") + 1, recDataString.indexOf("&"));
        float hum = Float.parseFloat(humidityText);
        float temperature = Float.parseFloat(temperatureText);
        if (hum > 40 && temperature > 50) {
            redAlert();
        }
        temp.setText(" Humidity = " + humidityText + "%");
        humidity.setText(" Temperature = " + temperatureText + "C");
        // Clears the whole buffer, including any data that followed "&" in it.
        recDataString.delete(0, recDataString.length());
    }

    private void redAlert() {
        // Fades the overlay from transparent to opaque over 1000 ms and back again, without end.
        // Each call replaces anim, which stopBlinking cancels.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        alertView.startAnimation(anim);
        isBlinking = true;
    }

    /**
     * Every caller in this class checks isBlinking first, and only redAlert sets it, so anim has
     * already been assigned here.
     */
    private void stopBlinking() {
        anim.cancel();
        anim.reset();
        isBlinking = false;
    }

    private void gsmAlert() {
        generateNotification("Methane detected!!\nAttention Required");
    }

    /**
     * Shows the toast and blink only when obscount is 0. The first "!" message alerts and sets the
     * count to 1. The next 999 stay silent, and the 1000th resets it to 0, so the 1001st alerts
     * again.
     */
    private void obsAlert() {
        if (obscount == 0) {
            Toast.makeText(this, "Obstacle Ahead!\nCareful", Toast.LENGTH_SHORT).show();
            if (!isBlinking) {
                redAlert();
            }
        }
        obscount++;
        if (obscount >= 1000) {
            obscount = 0;
        }
    }

    /**
     * Same throttle as obsAlert: one notification for each 1000 messages that contain "$".
     */
    private void gasAlert() {
        if (cocount == 0) {
            generateNotification("Carbon Monoxide Detected");
        }
        cocount++;
        if (cocount == 1000)
            cocount = 0;
    }

    private void generateNotification(String input) {
        // The icon resource ID also serves as the notification ID, so each new alert replaces the
        // one shown before.
        int icon = R.mipmap.ic_launcher;
        NotificationManager ns = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence contentTitle = getString(R.string.app_name);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification brings back an existing MainActivity on the back stack, not a
        // new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(input)
                .setVibrate(new long[]{500, 500, 500, 500})
                .setContentIntent(contentIntent);
        Notification notification = builder.getNotification();
        // AUTO_CANCEL removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        ns.notify(icon, notification);
    }

    /**
     * The rover host from the intent; if the extra is missing, concatenation turns it into the
     * text "null" in the camera URL.
     */
    private String getArgs() {
        return getIntent().getStringExtra(MainActivity.URL);
    }

    private void setupWebView() {

        // JavaScript is needed for the javascript: URL in onPageFinished, which stretches the
        // first img element on the page to full width after each load.
        camfeed.getSettings().setJavaScriptEnabled(true);
        camfeed.setEnabled(false);

        camfeed.setWebViewClient(new WebViewClient() {


            public void onPageFinished(WebView webView, String url) {
                camfeed.loadUrl("javascript:(function() { document.getElementsByTagName('img')[0].style.width='100%'; })()");
            }
        });
        camfeed.loadUrl(
                "http://" + getArgs() + ":8080/browserfs.html");
    }

    private void getViews() {
        camfeed = (WebView) findViewById(R.id.camfeed);
        layout_joystick = (RelativeLayout) findViewById(R.id.layout_joystick);
        temp_hum = (RelativeLayout) findViewById(R.id.temp_hum);
        // The panel starts hidden, matching isOpen = false, so the first tempHum call opens it.
        temp_hum.setVisibility(View.INVISIBLE);
        temp_button = (RelativeLayout) findViewById(R.id.button1);
        image = (ImageView) findViewById(R.id.about);
        temp = (TextView) findViewById(R.id.temp_text1);
        humidity = (TextView) findViewById(R.id.hum_text1);
        alertView = findViewById(R.id.alertView);
        obsButton = (RelativeLayout) findViewById(R.id.button2);
        autoButton = (RelativeLayout) findViewById(R.id.button3);
        boomMenuButton = (BoomMenuButton) findViewById(R.id.boom);
    }

    private void setupJoyStick() {
        js = new JoyStickClass(getApplicationContext()
                , layout_joystick, R.drawable.stick2);
        js.setStickSize(150, 150);
        js.setLayoutSize(400, 400);
        js.setLayoutAlpha(150);
        js.setStickAlpha(100);
        js.setOffset(70);
        js.setMinimumDistance(50);
        layout_joystick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                js.drawStick(event);
                // Directions map to commands as 1, 2 and 8 to "1", 4, 5 and 6 to "2", 3 to "3",
                // and 7 to "4". Because LAST_STATE changes, going from 1 to 2 sends "1" again.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 1..8 are the eight stick directions, 0 is the centre
                    int direction = js.get8Direction();
                    if (direction == 1 && LAST_STATE != 1) {
                        LAST_STATE = 1;
                        write("1");
                    } else if (direction == 2 && LAST_STATE != 2) {
                        LAST_STATE = 2;
                        write("1");
                    } else if (direction == 3 && LAST_STATE != 3) {
                        LAST_STATE = 3;
                        write("3");
                    } else if (direction == 4 && LAST_STATE != 4) {
                        LAST_STATE = 4;
                        write("2");
                    } else if (direction == 5 && LAST_STATE != 5) {
                        LAST_STATE = 5;
                        write("2");
                    } else if (direction == 6 && LAST_STATE != 6) {
                        LAST_STATE = 6;
                        write("2");
                    } else if (direction == 7 && LAST_STATE != 7) {
                        LAST_STATE = 7;
                        write("4");
                    } else if (direction == 8 && LAST_STATE != 8) {
                        LAST_STATE = 8;
                        write("1");
                    } else if (direction == 0) {
                        LAST_STATE = 0;
                        write("0");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LAST_STATE = 0;
                    write("0");
                }
                // Returning true consumes ACTION_DOWN, which Android requires before it delivers
                // the later MOVE and UP events.
                return true;
            }
        });
    }

    /**
     * Every outgoing command in this class goes through here, with the activity passed as the
     * context.
     */
    private void write(String s) {
        BluetoothService.write(this, s);
    }

    public static void circleAnimate(final View view, final int cx, final int cy) {
        try {
            // Below Lollipop nothing runs, so the view keeps its current visibility.
            if (view != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Hides the view until the reveal starts, so the full view does not flash before
                // the circle grows from radius 0 to max(width, height).
                view.setVisibility(View.INVISIBLE);
                Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, Math.max(view.getWidth(), view.getHeight()));
                anim.setDuration(600);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });
                anim.start();
            }
        } catch (IllegalStateException e) {
            // If the reveal cannot be created or started, the view is just shown with no
            // animation.
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void reverseAnimate(final View view, final int cx, final int cy) {
        try {
            if (view != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setVisibility(View.VISIBLE);
                // Starts from max(width, height) and shrinks to 0; the view is hidden only in
                // onAnimationEnd, so it stays visible while it shrinks.
                int finalRadius = Math.max(view.getWidth(), view.getHeight());
                Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);
                anim.setDuration(600);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                    }
                });
                anim.start();
            }
        } catch (IllegalStateException e) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!BluetoothService.isConnected()) {
            Toast.makeText(this, "Connect to the rover", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the handler registered in setupHandler with null when the activity is
        // destroyed.
        BluetoothService.setHandler(null);
    }

    @Override
    public void onClick(int buttonIndex) {
        // The cases follow the order of the boom menu: Bluetooth opens the device list, Reset
        // sends "c", and Message and Command open dialogs. GSM, CH4, CO and Buzzer send "l", "f",
        // "g" and "e".
        switch (buttonIndex) {
            case 0:
                startActivity(new Intent(this, DevicesList.class));
                break;
            case 1:
                write("c");
                break;
            case 2:
                msgDialogue();
                break;
            case 3:
                sendCmd();
                break;
            case 4:
                write("l");
                break;
            case 5:
                write("f");
                break;
            case 6:
                write("g");
                break;
            case 7:
                write("e");
                break;
            default:
                break;
        }

    }

    public int GetRandomColor() {
        Random random = new Random();
        int p = random.nextInt(Colors.length);
        return Color.parseColor(Colors[p]);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open boom menu; only a press with the menu closed leaves
        // the screen.
        if (boomMenuButton.isClosed()) {
            super.onBackPressed();
        } else {
            boomMenuButton.dismiss();
        }
    }
}
