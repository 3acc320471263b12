// Stand-in for MPAndroidChart's Legend: each data set's colour and label, under or over the bars.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private boolean drawInside;

    /** Drawn over the content area when true; otherwise the content area makes room for it. */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }
}
