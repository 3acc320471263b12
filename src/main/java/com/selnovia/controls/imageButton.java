/*
 * An ImageButton whose background setter wraps each drawable in a single-layer LayerDrawable that
 * follows view state. Enabled and pressed applies its own lighting filter, disabled drops alpha to
 * 100 of 255, and any other state clears both.
 */
package com.selnovia.controls;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class imageButton extends ImageButton {

    public imageButton(Context context) {
        super(context);
    }

    public imageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public imageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Any background set through this method gets the state handling below.
        super.setBackgroundDrawable(new ImageButtonStateDrawable(d));
    }

    protected class ImageButtonStateDrawable extends LayerDrawable {
        protected ColorFilter disabledFilter = new LightingColorFilter(0xFF888888, 0x00000001);
        protected int disabledAlpha = 100;

        public ImageButtonStateDrawable(Drawable d) {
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

            // mutate() keeps these filter and alpha changes off other drawables that share the
            // same constant state.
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

            // Lets the layer pass the states on to the wrapped drawable as well.
            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view deliver state changes to onStateChange.
            return true;
        }
    }

}
