/*
 * Shows a bundled HTML page in a WebView inside a sliding activity whose title colours are picked
 * at random. init sets the title and a colour pair from getColor, inflates the layout, then
 * getArgs must run before setupViews, because setupViews loads whatever url holds. setupViews
 * calls loadUrl before installing the WebViewClient that sizes the view, so a reload posted one
 * second later loads the page again with that client in place.
 */
package com.telrirex.rovercontroller.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.klinker.android.sliding.SlidingActivity;
import com.telrirex.rovercontroller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Code extends SlidingActivity {

    /**
     * Filled by getArgs and read by setupViews, so init must keep that call order.
     */
    String url;

    WebView webView;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle("Arduino Code");
        // Holds two colour resource IDs, not colour values, which is why each is passed through
        // getResources().getColor before use.
        int[] colors = getColor();
        setPrimaryColors(
                getResources().getColor(colors[0]),
                getResources().getColor(colors[1])
        );
        setContent(R.layout.activity_code);
        getArgs();
        setupViews();
        // A Handler built with no arguments posts to the looper of the thread running init, so the
        // reload runs there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the client from setHeight is set, so this load ends in onPageFinished
                // and the minimum height gets applied.
                webView.reload();
            }
        },1000);
    }

    private void getArgs() {
        if(getIntent().getBooleanExtra(Test.GIT,false)){
            url = "";
        }
        url = "file:///android_asset/arduino_code.html";
    }

    private void setupViews() {
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(url);
        setHeight();
    }

    private void setHeight() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                int height = webView.getContentHeight();
                // Keeps the WebView at least as tall as the loaded content, whose height is in CSS
                // pixels, so it is scaled by the screen density.
                webView.setMinimumHeight((int) (height * getResources().getDisplayMetrics().density));
                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * Picks one random index into two parallel lists of 19 entries, so the main colour and its
     * status variant always match. For example, nextInt returning 5 gives blue and blue_status.
     * The lists must stay the same length and in the same order, or the pair no longer matches and
     * a shorter second list could throw IndexOutOfBoundsException.
     */
    public static int[] getColor(){
        int[] result = new int[2];
        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.red);
        colors.add(R.color.pink);
        colors.add(R.color.purple);
        colors.add(R.color.deep_purple);
        colors.add(R.color.indigo);
        colors.add(R.color.blue);
        colors.add(R.color.light_blue);
        colors.add(R.color.cyan);
        colors.add(R.color.teal);
        colors.add(R.color.green);
        colors.add(R.color.light_green);
        colors.add(R.color.lime);
        colors.add(R.color.yellow);
        colors.add(R.color.amber);
        colors.add(R.color.orange);
        colors.add(R.color.deep_orange);
        colors.add(R.color.brown);
        colors.add(R.color.grey);
        colors.add(R.color.blue_grey);
        List<Integer> statusColors = new ArrayList<>();
        statusColors.add(R.color.red_status);
        statusColors.add(R.color.pink_status);
        statusColors.add(R.color.purple_status);
        statusColors.add(R.color.deep_purple_status);
        statusColors.add(R.color.indigo_status);
        statusColors.add(R.color.blue_status);
        statusColors.add(R.color.light_blue_status);
        statusColors.add(R.color.cyan_status);
        statusColors.add(R.color.teal_status);
        statusColors.add(R.color.green_status);
        statusColors.add(R.color.light_green_status);
        statusColors.add(R.color.lime_status);
        statusColors.add(R.color.yellow_status);
        statusColors.add(R.color.amber_status);
        statusColors.add(R.color.orange_status);
        statusColors.add(R.color.deep_orange_status);
        statusColors.add(R.color.brown_status);
        statusColors.add(R.color.grey_status);
        statusColors.add(R.color.blue_grey_status);
        // nextInt(19) returns 0 to 18, so every index is valid in both lists.
        int random = new Random().nextInt(colors.size());
        result[0] = colors.get(random);
        result[1] = statusColors.get(random);
        return result;
    }

}
