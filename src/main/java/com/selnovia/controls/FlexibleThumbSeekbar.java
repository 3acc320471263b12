/*
 * Seek bar whose thumb is the redcircle drawable drawn into a 30dp square bitmap, built once in
 * the constructor.
 */
package com.selnovia.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.ralsara.billio.R;

public class FlexibleThumbSeekbar extends SeekBar {

    public FlexibleThumbSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 30dp in whole pixels, e.g. 60 at a density of 2.
        int size = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,

                        getResources().getDisplayMetrics()));
        Bitmap arrow = BitmapFactory.decodeResource(getResources(),
                R.drawable.redcircle);
        Bitmap thumb = Bitmap.createBitmap(size, size,
               Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(thumb);
    // The source rect is the whole image and the destination the whole square, so the image is
    // stretched to fit whatever its aspect ratio.
    canvas.drawBitmap(arrow, new Rect(0, 0, arrow.getWidth(),

                    arrow.getHeight()), new Rect(0, 0, thumb.getWidth(), thumb

                    .getHeight()), null);

            // Wrapped with resources so the drawable keeps the display's density.
            setThumb(new BitmapDrawable(getResources(), thumb));

                }
                }
