package com.telrirex.rovercontroller.Elements;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Joystick inside a layout: the stick image follows the finger within the area, and
 * get8Direction() gives the direction of the touch from the area's centre.
 */
public class JoyStickClass {
    private ViewGroup layout;
    private ImageView stick;
    private int stickWidth, stickHeight, layoutWidth, layoutHeight, offset, minDistance;
    // Touch position relative to the centre of the area
    private float x, y;
    private boolean touched = false;

    public JoyStickClass(Context context, ViewGroup layout, int stickResId) {
        this.layout = layout;
        stick = new ImageView(context);
        stick.setImageResource(stickResId);
    }

    public void setStickSize(int width, int height) {
        stickWidth = width;
        stickHeight = height;
    }

    public void setLayoutSize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        layout.getLayoutParams().width = width;
        layout.getLayoutParams().height = height;
        layout.requestLayout();
    }

    public void setLayoutAlpha(int alpha) {
        layout.getBackground().mutate().setAlpha(alpha);
    }

    public void setStickAlpha(int alpha) {
        stick.setImageAlpha(alpha);
    }

    // Keeps the stick this far inside the edge of the area
    public void setOffset(int offset) {
        this.offset = offset;
    }

    // Touches nearer the centre than this give direction 0
    public void setMinimumDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    public void drawStick(MotionEvent event) {
        x = event.getX() - layoutWidth / 2f;
        y = event.getY() - layoutHeight / 2f;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            touched = true;
            if (Math.hypot(x, y) <= layoutWidth / 2f - offset) {
                if (stick.getParent() == null)
                    layout.addView(stick, stickWidth, stickHeight);
                stick.setX(event.getX() - stickWidth / 2f);
                stick.setY(event.getY() - stickHeight / 2f);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touched = false;
            layout.removeView(stick);
        }
    }

    /**
     * 0 when not touched or within the minimum distance, else 1 up, 2 up-right, 3 right,
     * 4 down-right, 5 down, 6 down-left, 7 left, 8 up-left.
     */
    public int get8Direction() {
        if (!touched || Math.hypot(x, y) <= minDistance)
            return 0;
        // Degrees clockwise from up; each direction covers 45 degrees around its own
        double angle = (Math.toDegrees(Math.atan2(x, -y)) + 360) % 360;
        return (int) ((angle + 22.5) / 45) % 8 + 1;
    }
}
