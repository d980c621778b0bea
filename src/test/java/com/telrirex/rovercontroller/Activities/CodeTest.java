/*
 * Checks the Code screen in three ways: its WebView loads the bundled sketch page from assets,
 * that page holds a known line of sketch text, and each colour pair from Code.getColor names its
 * second resource after the first plus "_status".
 */
package com.telrirex.rovercontroller.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.webkit.WebView;

import com.telrirex.rovercontroller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CodeTest {

    @Test
    public void showsTheBundledSketchUnderAColourPair() throws Exception {
        Code screen = Robolectric.setupActivity(Code.class);
        WebView webView = (WebView) screen.findViewById(R.id.webview);
        assertEquals("file:///android_asset/arduino_code.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = screen.getAssets().open("arduino_code.html")) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("case '7': sendReading()"));
        }

        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Fifty calls, so the naming rule is checked over many results rather than one.
        for (int i = 0; i < 50; i++) {
            int[] pair = Code.getColor();
            assertEquals(resources.getResourceEntryName(pair[0]) + "_status", resources.getResourceEntryName(pair[1]));
        }
    }
}
