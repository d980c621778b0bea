/*
 * Drives the Controller screen over the link that ConnectedScreens opens before each test. The
 * first test opens the screen from the home tile with a host, then covers joystick touches, the
 * panel, the obstacle and auto buttons, the boom-menu sub-buttons, and incoming readings and
 * alerts. The second test covers the empty-message check and a repeated direction. The third feeds
 * points straight to a JoyStickClass. Outgoing traffic is checked through the text
 * rover.received() returns, and incoming traffic through what the screen shows after rover.send.
 */
package com.telrirex.rovercontroller.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import java.util.ArrayList;

import com.telrirex.rovercontroller.Elements.JoyStickClass;
import com.telrirex.rovercontroller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest extends ConnectedScreens {

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private Controller openFromHome(String host) {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // item4 is the Controller tile; it can be used here because the link from ConnectedScreens
        // is already up.
        home.item4.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.link).getRootView();
        ((EditText) dialog.findViewById(R.id.link)).setText(host);
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(Controller.class, started).setup().get();
    }

    /** Clicks sub-button i of the open boom menu, found by its word. */
    private void boom(Controller screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // When several views carry the word, the one found last in the decor view's tree order is
        // clicked.
        found.get(found.size() - 1).performClick();
    }

    @Test
    public void drivesWithTheStickTogglesPanelsRunsTheMenuAndShowsReadingsAndAlerts() throws Exception {
        assertNull(openFromHome(""));
        Controller screen = openFromHome("127.0.0.1");
        // The camera feed URL is built from the host typed into the dialog, on port 8080.
        assertEquals("http://127.0.0.1:8080/browserfs.html", shadowOf(screen.camfeed).getLastLoadedUrl());
        // Result ignored; the assertion below expects only what the stick sends.
        rover.received();

        // Four moves and then a release at the last point; the expected string covers these five
        // touch events.
        float[][] moves = {{200, 50}, {350, 200}, {200, 350}, {50, 200}};
        for (float[] move : moves)
            screen.layout_joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, move[0], move[1]));
        screen.layout_joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 200));
        assertEquals("13240", rover.received());

        screen.temp_button.performClick();
        assertTrue(screen.isOpen);
        screen.obsButton.performClick();
        assertEquals("Obstacle sensor Disabled", ShadowToast.getTextOfLatestToast());
        // A long click reports the obstacle sensor's state without toggling it: the next plain
        // click enables it.
        screen.obsButton.performLongClick();
        assertEquals("Obstacle Sensor Disabled", ShadowToast.getTextOfLatestToast());
        screen.obsButton.performClick();
        assertEquals("Obstacle sensor Enabled", ShadowToast.getTextOfLatestToast());
        screen.autoButton.performClick();
        screen.autoButton.performLongClick();
        assertEquals("Auto Mode", ShadowToast.getTextOfLatestToast());
        assertEquals("7a9d", rover.received());

        screen.onWindowFocusChanged(true);
        String[] words = {"Reset", "GSM Alert", "CH4 Alert", "CO Alert", "Buzzer"};
        for (String word : words) {
            screen.boomMenuButton.performClick();
            boom(screen, word);
        }
        assertEquals("clfge", rover.received());
        screen.boomMenuButton.performClick();
        boom(screen, "Message");
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) message.findViewById(R.id.link)).setText("Hi");
        message.findViewById(R.id.display).performClick();
        assertEquals("5Hi", rover.received());
        screen.boomMenuButton.performClick();
        boom(screen, "Command");
        AlertDialog command = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) command.findViewById(R.id.cmd_text)).setText("d");
        command.findViewById(R.id.send).performClick();
        assertTrue(command.isShowing());
        assertEquals("d", rover.received());
        screen.boomMenuButton.performClick();
        boom(screen, "Bluetooth");
        assertEquals(DevicesList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        rover.send("*45%^55&~");
        assertEquals(" Humidity = 45%", screen.temp.getText().toString());
        assertEquals(" Temperature = 55C", screen.humidity.getText().toString());
        assertTrue(screen.isBlinking);
        // A reading is split across two sends. The temperature field shows 20 once the "0&" chunk
        // has arrived, so the screen joins the 2 and the 0 across chunks.
        rover.send("~*40%^2");
        rover.send("0&");
        assertEquals(" Temperature = 20C", screen.humidity.getText().toString());
        rover.send("!");
        assertEquals("Obstacle Ahead!\nCareful", ShadowToast.getTextOfLatestToast());
        rover.send("$@");
        assertEquals(1, shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        screen.boomMenuButton.performClick();
        screen.onBackPressed();
        assertTrue(screen.boomMenuButton.isClosed());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyMessageIsNotSentAndOneDirectionIsSentOnce() throws Exception {
        Controller screen = Robolectric.setupActivity(Controller.class);
        screen.onWindowFocusChanged(true);
        screen.boomMenuButton.performClick();
        boom(screen, "Message");
        ShadowDialog.getLatestDialog().findViewById(R.id.scroll).performClick();
        assertEquals("Don't leave the message empty!", ShadowToast.getTextOfLatestToast());
        rover.received();

        screen.layout_joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 50));
        screen.layout_joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 210, 40));
        screen.layout_joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 100));
        screen.layout_joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 210));
        // Four touch events give three characters. The first two touches lie the same way from the
        // centre, and the test name requires that direction to be sent once.
        assertEquals("110", rover.received());
    }

    @Test
    public void theStickGivesEightDirectionsAndADeadZone() {
        Controller screen = Robolectric.setupActivity(Controller.class);
        // A fresh joystick on the screen's layout, 400 by 400 so its centre is (200, 200), with a
        // 50-pixel dead zone.
        JoyStickClass stick = new JoyStickClass(RuntimeEnvironment.getApplication(), screen.layout_joystick, R.drawable.stick2);
        stick.setLayoutSize(400, 400);
        stick.setMinimumDistance(50);
        // Directions run clockwise from straight up. (200, 0) gives x 0, y -200 and angle 0, so
        // 22.5 / 45 truncates to 0 and the direction is 1. (350, 50) gives angle 45, and 67.5 / 45
        // is 1, so the direction is 2.
        float[][] points = {{200, 0}, {350, 50}, {400, 200}, {350, 350}, {200, 400}, {50, 350}, {0, 200}, {50, 50}};
        for (int i = 0; i < points.length; i++) {
            // The diagonal points lie about 212 from the centre, past the 200 radius, so the stick
            // image stays put. The direction still counts them, because x and y are set before
            // that check.
            stick.drawStick(touch(MotionEvent.ACTION_MOVE, points[i][0], points[i][1]));
            assertEquals(i + 1, stick.get8Direction());
        }
        stick.drawStick(touch(MotionEvent.ACTION_MOVE, 230, 230));
        // (230, 230) is about 42 from the centre, inside the dead zone of 50, so the direction is
        // 0.
        assertEquals(0, stick.get8Direction());
        stick.drawStick(touch(MotionEvent.ACTION_DOWN, 200, 0));
        stick.drawStick(touch(MotionEvent.ACTION_UP, 200, 0));
        assertEquals(0, stick.get8Direction());
    }
}
