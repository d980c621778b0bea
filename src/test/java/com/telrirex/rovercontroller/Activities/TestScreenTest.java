/*
 * Exercises the Test activity against the rover object: raw touches on the four drive buttons, a
 * click on each command button, the free-text send, incoming serial text and the two buttons that
 * open Code. rover.received returns all that the screen wrote since its previous call, so each
 * expected string is the buttons' codes joined in press order.
 */
package com.telrirex.rovercontroller.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Test console (the activity named Test). */
@RunWith(RobolectricTestRunner.class)
public class TestScreenTest extends ConnectedScreens {

    @Test
    public void drivesSendsEveryCommandShowsTheSerialTextAndOpensTheCode() throws Exception {
        com.telrirex.rovercontroller.Activities.Test screen =
                Robolectric.setupActivity(com.telrirex.rovercontroller.Activities.Test.class);
        // Drive buttons react to press and release, not clicks. The expected 10204030 reads as one
        // code on press and 0 on release, with 1, 2, 4 and 3 for forward, reverse, left and right.
        for (Button button : new Button[]{screen.forward, screen.reverse, screen.left, screen.right}) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        assertEquals("10204030", rover.received());

        Button[] commands = {screen.obs_enable, screen.obs_disable, screen.ch4_sim, screen.co_sim, screen.buzzer,
                screen.gsm_sim, screen.ch4_en, screen.ch4_dis, screen.co_en, screen.co_dis, screen.reset_count, screen.reset};
        for (Button button : commands)
            button.performClick();
        // One code per button in array order, from 9 for obs_enable to c for reset.
        assertEquals("9afgelihkj8c", rover.received());
        // The command is sent trimmed, so the spaces around 5Hello never reach the rover.
        screen.command.setText(" 5Hello ");
        screen.send.performClick();
        assertEquals("5Hello", rover.received());

        // The raw incoming text is shown as is, and the alert characters in it raise the obstacle
        // toast and a single notification.
        rover.send("T=23 !@$");
        assertEquals("T=23 !@$", screen.serial_text.getText().toString());
        assertEquals("Obstacle Ahead!\nCareful", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf((NotificationManager) screen.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size());

        screen.open.performClick();
        screen.github.performClick();
        // open and github each start one activity, and both target Code; the loop takes the two
        // started intents in the order they were started.
        for (int i = 0; i < 2; i++) {
            Intent code = shadowOf(screen).getNextStartedActivity();
            assertEquals(Code.class.getName(), code.getComponent().getClassName());
        }
    }
}
