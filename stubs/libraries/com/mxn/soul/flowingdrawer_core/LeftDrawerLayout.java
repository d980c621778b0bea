// Stand-in for the FlowingDrawer library's LeftDrawerLayout, written for this app;
// it has only the members the app calls.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the content (first child) and the menu holder (second child, shown on top while open). */
public class LeftDrawerLayout extends FrameLayout {
    private boolean open;

    public LeftDrawerLayout(Context context) {
        super(context);
    }

    public LeftDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setMenuVisible(false);
    }

    // The stand-in's menu holder is a plain view: the fluid view and menu fragment are taken and not used.
    public void setFluidView(FlowingView fluidView) {
    }

    public void setMenuFragment(MenuFragment menuFragment) {
    }

    public void toggle() {
        setMenuVisible(!open);
    }

    public void closeDrawer() {
        setMenuVisible(false);
    }

    /** Answers whether the menu is open (the app's back handler reads it so). */
    @Override
    public boolean isShown() {
        return open;
    }

    private void setMenuVisible(boolean visible) {
        open = visible;
        View menu = getChildAt(1);
        if (menu != null) {
            menu.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
