// Stand-in for the BoomMenu library's BoomMenuButton, written for this app;
// it has only the members the app calls.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.nightonke.boommenu.Types.BoomType;
import com.nightonke.boommenu.Types.ButtonType;
import com.nightonke.boommenu.Types.PlaceType;

/** A "Menu" button; tapping it shows the sub-buttons in an overlay on top of the activity. */
public class BoomMenuButton extends FrameLayout {
    private static final int MAIN_COLOR = 0xFF3F51B5;

    private Drawable[] drawables;
    private int[][] colors;
    private String[] texts;
    private OnSubButtonClickListener listener;
    private FrameLayout overlay;

    public interface OnSubButtonClickListener {
        void onClick(int buttonIndex);
    }

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Util.getInstance().dp2px(12);
        // This stub shows a text label reading Menu as the button, which the library's round
        // button does not.
        TextView label = new TextView(context);
        label.setText("Menu");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(pad, pad, pad, pad);
        label.setBackground(round(MAIN_COLOR, Util.getInstance().dp2px(24)));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
    }

    // The stand-in does not rotate: the degree is taken and not used.
    public void setRotateDegree(float rotateDegree) {
    }

    public boolean isClosed() {
        return overlay == null;
    }

    public void dismiss() {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }

    /**
     * The library animates the sub-buttons out from the main button to positions set by the boom
     * and place types. This stub adds them all at once, with no animation, in a two-column grid on
     * a dimmed overlay over the content view.
     */
    private void open() {
        ViewGroup root = (ViewGroup) getRootView().findViewById(android.R.id.content);
        if (overlay != null || texts == null || root == null) {
            return;
        }
        Util util = Util.getInstance();
        int pad = util.dp2px(12);
        int size = util.dp2px(32);
        overlay = new FrameLayout(getContext());
        overlay.setBackgroundColor(0x99000000);
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(2);
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView sub = new TextView(getContext());
            sub.setText(texts[i]);
            sub.setContentDescription(texts[i]);
            sub.setTextColor(Color.BLACK);
            sub.setGravity(Gravity.CENTER_VERTICAL);
            sub.setPadding(pad, pad, pad, pad);
            sub.setCompoundDrawablePadding(pad);
            if (drawables != null && i < drawables.length && drawables[i] != null) {
                drawables[i].setBounds(0, 0, size, size);
                sub.setCompoundDrawables(drawables[i], null, null, null);
            }
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] {android.R.attr.state_pressed}, round(colors[i][0], pad));
            background.addState(new int[0], round(colors[i][1], pad));
            sub.setBackground(background);
            sub.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            params.setGravity(Gravity.FILL_HORIZONTAL);
            grid.addView(sub, params);
        }
        overlay.addView(grid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        root.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static GradientDrawable round(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static class Builder {
        private Drawable[] drawables;
        private int[][] colors;
        private String[] texts;
                            private OnSubButtonClickListener listener;

        /** colors[i][0] is the pressed colour, colors[i][1] the normal colour. */
        public Builder subButtons(Drawable[] drawables, int[][] colors, String[] texts) {
            this.drawables = drawables;
            this.colors = colors;
            this.texts = texts;
            return this;
        }

        // The stand-in has one look: button, boom, place and shadow are taken and not used.
        public Builder button(ButtonType buttonType) {
            return this;
        }

        public Builder boom(BoomType boomType) {
            return this;
        }

        public Builder place(PlaceType placeType) {
            return this;
        }

        public Builder subButtonsShadow(int xOffset, int yOffset) {
            return this;
        }

        public Builder onSubButtonClick(OnSubButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void init(BoomMenuButton button) {
            button.drawables = drawables;
            button.colors = colors;
            button.texts = texts;
            button.listener = listener;
        }
    }
}
