// Stand-in for the FlowingDrawer library's FlowingView, written for this app;
// it has only the members the app calls. A plain view: its XML background fills it.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlowingView extends View {
    public FlowingView(Context context) {
        super(context);
    }

    public FlowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
