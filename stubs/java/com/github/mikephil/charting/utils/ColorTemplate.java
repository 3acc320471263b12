// Stand-in for MPAndroidChart's ColorTemplate: the palette the app colours its bars with.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Five light pastel colours. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(186, 240, 150), Color.rgb(250, 240, 150), Color.rgb(250, 205, 150),
            Color.rgb(150, 225, 250), Color.rgb(250, 150, 165)
    };

    private ColorTemplate() {
    }
}
