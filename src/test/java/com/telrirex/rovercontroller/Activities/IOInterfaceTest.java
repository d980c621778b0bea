/*
 * Drives the IOInterface screen under Robolectric against the shared rover object. Each test feeds
 * text with rover.send, which waits for the app's reading thread and runs the main looper, and
 * then checks the screen's text views, toasts and notifications. What the screen writes is read
 * back with rover.received, which drains everything written since its previous call. The first
 * test expects the start-up code and the second drains it before its own checks, so those checks
 * see only their clicks' output.
 */
package com.telrirex.rovercontroller.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IOInterfaceTest extends ConnectedScreens {

    /**
     * Counts notifications through Robolectric's shadow of the system NotificationManager, so a
     * test can check that an alert posted exactly one.
     */
    private int notifications(IOInterface screen) {
        return shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void showsReadingsAndAlertsAndSendsEveryCommand() throws Exception {
        // setup() runs create, start and resume, and the controller is kept so the end of the test
        // can pause, stop and destroy the screen and check what it writes on the way out.
        ActivityController<IOInterface> controller = Robolectric.buildActivity(IOInterface.class).setup();
        IOInterface screen = controller.get();
        assertEquals("7", rover.received());

        // A full reading is framed as *humidity%^temperature&~; the field named temp shows the
        // humidity and the field named humidity shows the temperature.
        rover.send("*45%^23&~");
        assertEquals(" Humidity = 45%", screen.temp.getText().toString());
        assertEquals(" Temperature = 23C", screen.humidity.getText().toString());
        rover.send("@");
        assertEquals("Methane Detected!!", screen.meth.getText().toString());
        assertEquals(1, notifications(screen));
        rover.send("*45%^23&~$");
        assertEquals("Carbon Monoxide Detected!!", screen.co.getText().toString());
        rover.send("!");
        assertEquals("Obstacle Ahead!\nCareful", ShadowToast.getTextOfLatestToast());

        screen.lcd.setText("Hi");
        screen.submit.performClick();
        screen.scroll.performClick();
        screen.refresh.performClick();
        screen.reset.performClick();
        screen.resetCount.performClick();
        controller.pause().stop().destroy();
        // The clicks' codes in click order, 5Hi, 6Hi, 7, c and 8, followed by the 0 written while
        // the controller pauses, stops and destroys the activity.
        assertEquals("5Hi6Hi7c80", rover.received());
    }

    @Test
    public void emptyMessageIsNotSentAndAReadingMayComeInTwoChunks() throws Exception {
        IOInterface screen = Robolectric.setupActivity(IOInterface.class);
        rover.received();
        // With the message field empty, submit only shows a toast and scroll writes nothing
        // either, as the empty string received below shows.
        screen.submit.performClick();
        assertEquals("Don't leave the message field blank", ShadowToast.getTextOfLatestToast());
        screen.scroll.performClick();
        assertEquals("", rover.received());

        // The frame is cut after the temperature's first digit, so the humidity field still shows
        // its initial label until the rest arrives.
        rover.send("*45%^2");
        assertEquals("Humidity", screen.temp.getText().toString());
        rover.send("3&~");
        assertEquals(" Temperature = 23C", screen.humidity.getText().toString());
        // A stray ~ before a frame, and a frame that ends at & without ~, still give 24C once both
        // chunks are in.
        rover.send("~*46%^2");
        rover.send("4&");
        assertEquals(" Temperature = 24C", screen.humidity.getText().toString());
        rover.send("*47%^25&~");
        assertEquals(" Temperature = 25C", screen.humidity.getText().toString());
    }

    @Test
    public void obstacleAndCarbonMonoxideAlertsComeOncePerThousandSignals() throws Exception {
        IOInterface screen = Robolectric.setupActivity(IOInterface.class);
        // The toast count is read first so the checks below compare against it rather than against
        // zero.
        int toasts = ShadowToast.shownToastCount();
        rover.send("!$");
        rover.send("!$");
        // The second "!$" adds no toast and no notification, so each alert fires once for the two
        // repeats.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, notifications(screen));
        // Puts the obstacle counter just short of its next repeat: the first ! after this shows no
        // toast and the second does.
        screen.obscount = 999;
        rover.send("!");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        rover.send("!");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
