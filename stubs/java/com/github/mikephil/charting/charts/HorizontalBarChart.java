// Stand-in for MPAndroidChart's HorizontalBarChart: draws its BarData as plain horizontal bars.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Each entry is a row, placed top to bottom by its x value; its bar runs from zero to its y value,
 * scaled so the longest bar fits. The value text comes from the data set's formatter (the plain
 * number without one) and sits after the bar's end. The x axis, when enabled, writes its
 * formatter's label at the start of each row; the legend, when enabled, shows each data set's
 * colour and label under the bars. animateXY reveals the rows (x) and grows the bars (y).
 */
public class HorizontalBarChart extends View {

    private static final float BAR_WIDTH = 0.85f;

    private final XAxis xAxis = new XAxis();

    private final Legend legend = new Legend();

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float density;

    private BarData data;

    private float phaseX = 1f;

    private float phaseY = 1f;

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        phaseX = 0f;
        phaseY = 0f;
        animatePhase(durationMillisX, true);
        animatePhase(durationMillisY, false);
    }

    /** Runs phaseX (or phaseY) from 0 to 1 over the duration, redrawing at each step. */
    private void animatePhase(int durationMillis, final boolean xAxis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (xAxis) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bars, their values, the x labels and the legend are drawn here. MPAndroidChart
        // also draws grid lines, the y axes and a description label by default, and lets the user
        // pinch-zoom and drag, which this stub does not.
        super.onDraw(canvas);
        if (data == null) {
            // Without data, this stub leaves the view blank, unlike MPAndroidChart, which writes
            // its no-data text in the middle of the chart.
            return;
        }
        textPaint.setTextSize(data.getValueTextSize() * density);
        float legendHeight = legend.isEnabled() ? textPaint.getTextSize() * 1.8f : 0f;
        float reserved = legend.isEnabled() && !legend.isDrawInsideEnabled() ? legendHeight : 0f;
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        viewPortHandler.restrainViewPort(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + reserved);
        RectF content = viewPortHandler.getContentRect();

        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX <= maxX) {
            float rowHeight = content.height() / (maxX - minX + 1f);
            float span = maxY - minY == 0f ? 1f : maxY - minY;
            float zero = content.left + content.width() * (-minY / span);
            List<BarDataSet> sets = data.getDataSets();
            for (int setIndex = 0; setIndex < sets.size(); setIndex++) {
                BarDataSet set = sets.get(setIndex);
                List<BarEntry> values = set.getValues();
                int shown = (int) Math.ceil(values.size() * phaseX);
                for (int i = 0; i < shown; i++) {
                    BarEntry entry = values.get(i);
                    // Rows run downwards from the smallest x at the top here, whereas
                    // MPAndroidChart puts the smallest x at the bottom.
                    float center = content.top + rowHeight * (entry.getX() - minX + 0.5f);
                    float end = zero + content.width() * (entry.getY() / span) * phaseY;
                    barPaint.setColor(set.getColor(i));
                    canvas.drawRect(Math.min(zero, end), center - rowHeight * BAR_WIDTH / 2,
                            Math.max(zero, end), center + rowHeight * BAR_WIDTH / 2, barPaint);
                    drawValue(canvas, set, setIndex, entry, end, center, content);
                }
            }
            if (xAxis.isEnabled()) {
                drawAxisLabels(canvas, minX, maxX, rowHeight, content);
            }
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, legendHeight, content);
        }
    }

    /** The value's text after the bar's end, or before it when it would leave the content area. */
    private void drawValue(Canvas canvas, BarDataSet set, int setIndex, BarEntry entry, float end,
                           float center, RectF content) {
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(entry.getY(), entry, setIndex, viewPortHandler)
                : String.valueOf(entry.getY());
        float gap = 4 * density;
        float textWidth = textPaint.measureText(text);
        float x = end + gap;
        if (x + textWidth > content.right) {
            x = Math.max(content.left, content.right - textWidth - gap);
        }
        textPaint.setColor(data.getValueTextColor());
        canvas.drawText(text, x, center - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    private void drawAxisLabels(Canvas canvas, float minX, float maxX, float rowHeight, RectF content) {
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        int rows = (int) (maxX - minX) + 1;
        int step = xAxis.getLabelCount() > 0 ? (int) Math.ceil((double) rows / xAxis.getLabelCount()) : 1;
        textPaint.setColor(Color.DKGRAY);
        for (int row = 0; row < rows; row += step) {
            float value = minX + row;
            String label = formatter != null ? formatter.getFormattedValue(value, xAxis) : String.valueOf((int) value);
            float center = content.top + rowHeight * (row + 0.5f);
            canvas.drawText(label, content.left + 2 * density,
                    center - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    private void drawLegend(Canvas canvas, float legendHeight, RectF content) {
        float box = textPaint.getTextSize();
        float top = legend.isDrawInsideEnabled() ? content.bottom - legendHeight : content.bottom;
        float baseline = top + (legendHeight - textPaint.ascent() - textPaint.descent()) / 2;
        float x = content.left;
        textPaint.setColor(Color.DKGRAY);
        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor(0));
            float boxTop = top + (legendHeight - box) / 2;
            canvas.drawRect(x, boxTop, x + box, boxTop + box, barPaint);
            x += box + 4 * density;
            String label = set.getLabel() != null ? set.getLabel() : "";
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + 12 * density;
        }
    }
}
