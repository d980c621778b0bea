// Stand-in for the BoomMenu library's Util, written for this app;
// it has only the members the app calls.
package com.nightonke.boommenu;

import android.content.res.Resources;
import android.graphics.Color;

public class Util {
    private static final Util INSTANCE = new Util();

    public static Util getInstance() {
        return INSTANCE;
    }

    /** A darker shade of the colour: each RGB channel times 0.8, alpha kept. */
    public int getPressedColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }

    public int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
