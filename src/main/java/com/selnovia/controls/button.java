/*
 * A Button whose background setter wraps each drawable passed to it in a single-layer
 * LayerDrawable that reacts to view state. While the button is enabled and pressed, the layer gets
 * a lighting color filter. While it is disabled, the layer is drawn at alpha 100 of 255. Otherwise
 * it is drawn plainly.
 */
package com.selnovia.controls;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class button extends Button {

    public button(Context context) {
        super(context);
        initAttrs(null, context);
    }

    public button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, context);
    }

    public button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, context);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Any background set through this method gets the state handling below.
        super.setBackgroundDrawable(new ButtonStateDrawable(d));
    }

    protected class ButtonStateDrawable extends LayerDrawable {
        protected ColorFilter disabledFilter = new LightingColorFilter(0xFFCCCCCC, 0x00000001);
        protected int disabledAlpha = 100;

        public ButtonStateDrawable(Drawable d) {
            super(new Drawable[] { d });
        }

        @Override
        protected boolean onStateChange(int[] states) {
            // Both flags start false and become true only when their state attribute appears in
            // the array.
            boolean enabled = false;
            boolean pressed = false;
            for (int state : states) {
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;
            }

            // mutate() keeps the filter and alpha changes from reaching other drawables that share
            // the same constant state.
            mutate();
            if (enabled && pressed) {
                setColorFilter(disabledFilter);
                setAlpha(255);
            } else if (!enabled) {
                setColorFilter(null);
                setAlpha(disabledAlpha);
            } else {
                setColorFilter(null);
                setAlpha(255);
            }

            invalidateSelf();

            // Lets the layer pass the states on to the wrapped drawable too.
            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view deliver state changes to onStateChange.
            return true;
        }
    }

    private void initAttrs(AttributeSet attrs, Context context) {

    }
}
