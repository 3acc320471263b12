/*
 * Shrinks or grows the text size so the current text fits inside the view's padded area, searching
 * between a minimum size and the size last set through setTextSize. Changes to text, view size,
 * line limits or minimum size call resizeText, which measures the available rectangle and passes
 * it to a binary search. The search asks an inner tester whether a candidate pixel size fits: one
 * line is measured directly, and several lines are laid out with StaticLayout. Found sizes are
 * kept per text and line limit in a cache, which is cleared when the view size or upper size
 * changes. Nothing is resized until the constructor has built the tester and set initialized.
 */
package com.selnovia.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView
{

    /**
     * Width in pixels inside the compound padding, written by resizeText before each search and
     * read by the tester as the StaticLayout wrap width.
     */
    private int availableWidth;
    // Returns -1 if the text at the given size fits the rect, 1 otherwise
    private interface SizeTester
    {

        public int checkSize(int size, RectF availableRect);
    }

    private final RectF textRect = new RectF();
    private final SizeTester sizeTester;
    /**
     * Upper bound of the search in pixels; setTextSize stores it here instead of applying it
     * directly.
     */
    private float textSize;
    /**
     * Maps a key built from the text hash and line limit to a found size; the lookup treats 0 as a
     * miss.
     */
    private final SparseIntArray sizeCache = new SparseIntArray();
    private float spacingMultiplier = 1.0f;
    private float spacingAdd = 0.0f;
    /**
     * Replaced in the constructor by 12sp converted to pixels; the search starts at its integer
     * part.
     */
    private float minTextSize = 15f;
    /**
     * -1 means no line limit; the line setters below keep it in step with the TextView's own
     * limit.
     */
    private int maxLines;
    private boolean enableSizeCache = true;
    /**
     * Measuring paint that the tester resizes for each candidate; it is created from the view's
     * paint on the first setTypeface call.
     */
    private TextPaint textPaint;
    /**
     * resizeText returns at once until this is set at the end of the constructor, so setters
     * reached before the tester exists do not search.
     */
    private boolean initialized = false;


    public AutoResizeTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // 12sp in pixels for this display; e.g. at a scale of 2 it is 24px.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());

        // The size from XML or style becomes the initial upper bound.
        textSize = getTextSize();

        // Zero, the field's default when no line setter ran during construction, is turned into
        // -1, meaning unlimited.
        if (this.maxLines == 0)
        {
            this.maxLines = -1;
        }

        sizeTester = new SizeTester()
        {
            final RectF sizeRect = new RectF();

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public int checkSize(final int suggestedSize, RectF availableRect)

            {
                // Sizes the shared paint to the candidate so both branches measure at that size.
                textPaint.setTextSize(suggestedSize);
                String text = getText().toString();
                // Single-line text is measured as one unwrapped line: its height is the font
                // spacing and its width the full text width.
                boolean singleLine = getMaxLines() == 1;
                if (singleLine)
                {
                    sizeRect.bottom = textPaint.getFontSpacing();
                    sizeRect.right = textPaint.measureText(text);
                }
                else
                {
                    // Wraps the text at availableWidth with the view's line spacing, so the
                    // measured height matches what the TextView would draw.
                    StaticLayout layout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
                    // Return early if we have more lines

                    Log.d("NLN","Current Lines = " + Integer.toString(layout.getLineCount()));
                    Log.d("NLN", "Max Lines = " + Integer.toString(getMaxLines()));

                    // Too many lines means the candidate is too large whatever its height, so the
                    // search goes smaller.
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines())
                    {
                        return 1;
                    }
                    sizeRect.bottom = layout.getHeight();
                    int maxWidth = -1;
                    // The widest line sets the width, so a layout wider than the available width
                    // fails the contains check below.
                    for (int i =0;i<layout.getLineCount();i++)
                    {
                    if (maxWidth < layout.getLineWidth(i))
                    {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                    }
                    sizeRect.right = maxWidth;
                }
                // Placed at the origin so contains compares only width and height with
                // availableRect, which also starts at 0,0.
                sizeRect.offsetTo(0, 0);
                if (availableRect.contains(sizeRect))
                {
                    return -1;
                }
                return 1;
            }
        };

        initialized = true;

    }

    /**
     * Keeps the measuring paint in step with the displayed typeface, so sizes are measured with
     * the face that will be drawn.
     */
    @Override
    public void setTypeface(final Typeface tf)
    {
        if (textPaint == null)
        {
            textPaint = new TextPaint(getPaint());
        }
        textPaint.setTypeface(tf);
        super.setTypeface(tf);
    }

    @Override
    public void setTextSize(final float size)
    {
        // In scaled pixels, as TextView takes it; the size becomes the search's upper bound.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    /**
     * Keeps its own copy of the limit because the tester reads getMaxLines, which this class
     * overrides to return that copy; then refits.
     */
    @Override
    public void setMaxLines(final int maxLines)
    {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        requestResize();
    }

    @Override
    public int getMaxLines()
    {
        return maxLines;
    }

    @Override
    public void setSingleLine()
    {
        super.setSingleLine();
        maxLines = 1;
        requestResize();
    }

    /**
     * false removes the limit (-1) instead of restoring an earlier one.
     */
    @Override
    public void setSingleLine(final boolean singleLine)
    {
        super.setSingleLine(singleLine);
        if (singleLine)
        {
            maxLines = 1;
        }
        else
        {
            maxLines = -1;
        }
        requestResize();
    }

    @Override
    public void setLines(final int lines)
    {
        super.setLines(lines);
        maxLines = lines;
        requestResize();
    }

    /**
     * Converts to pixels with the view's resources, or system ones without a context, stores the
     * result as the upper bound and clears the cache, since cached sizes were found under the old
     * bound; e.g. 20sp at a scale of 2 gives 40px.
     */
    @Override
    public void setTextSize(final int unit, float size)
    {
        Context c = getContext();
        Resources r;

        if (c == null)
        {
            r = Resources.getSystem();
        }
        else
        {
            r = c.getResources();
        }

        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        textSize = TypedValue.applyDimension(unit, size, displayMetrics);
        sizeCache.clear();
        resizeText();
    }

    /**
     * Stores the spacing for the tester's StaticLayout; this does not refit by itself, so the new
     * spacing counts from the next text or size change.
     */
    @Override
    public void setLineSpacing(float add, float mult)
    {
        super.setLineSpacing(add, mult);
        this.spacingMultiplier = mult;
        this.spacingAdd = add;
    }

    /**
     * Takes pixels, since the search compares it with pixel sizes.
     */
    public void setMinTextSize(float minTextSize)
    {
        this.minTextSize = minTextSize;
        requestResize();
    }


    private void requestResize()
    {
        resizeText();
    }


    /**
     * Uses the last measurement; before the first layout the measured width is 0, so this returns
     * and onSizeChanged triggers the first real fit.
     */
    private void resizeText()
    {

        if (!initialized)
        {
            return;
        }
        // Truncated to int; e.g. a 24.5px minimum starts the search at 24.
        final int startSize = (int) minTextSize;
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        if (availableWidth <= 0) return;

        textRect.right = availableWidth;
        textRect.bottom = heightLimit;

        // Calling the superclass avoids this class's override, which would replace textSize and
        // start another resize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findOptimalSize(startSize, (int) textSize, sizeTester, textRect));

    }

    /**
     * Clears stored sizes and refits whichever way the switch goes.
     */
    public void setEnableSizeCache(boolean enable)
    {
        this.enableSizeCache = enable;
        sizeCache.clear();
        resizeText();
    }

    /**
     * Without the cache every call searches; with it, a hit skips the search entirely.
     */
    private int findOptimalSize(int start, int end, SizeTester sizeTester, RectF availableRect)
    {
        if (!enableSizeCache)
        {
            return binarySearchSize(start, end, sizeTester, availableRect);
        }

        String text = getText().toString();
        // The cache is keyed by the text and the line limit, so each gets the size that fits it.
        int key = text == null ? 0 : 31 * text.hashCode() + maxLines;
        int size = sizeCache.get(key);
        if (size != 0)
        {
            return size;
        }
        size = binarySearchSize(start, end, sizeTester, availableRect);
        sizeCache.put(key, size);
        return size;
    }

    /**
     * Integer binary search where -1 from the tester moves up and 1 moves down; example with start
     * 10, end 20 and sizes up to 14 fitting: 15 fails (hi 14, lastBest 14), 12 fits (lastBest 10,
     * lo 13), 13 fits (lastBest 13, lo 14), 14 fits (lastBest 14, lo 15), the loop ends and 14 is
     * returned.
     */
    private int binarySearchSize(int start, int end, SizeTester sizeTester, RectF availableRect)
    {
        int lastBest = start;
        int lo = start;
        // The search covers start to end.
        int hi = end;
        int mid;
        while (lo <= hi)
        {
            // The unsigned shift halves the sum so that large bounds cannot make the midpoint
            // negative.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.checkSize(mid, availableRect);
            if (midValCmp < 0)
            {
                lastBest = lo;
                lo = mid + 1;
            }
            else if (midValCmp > 0)
            {
                hi = mid - 1;
                lastBest = hi;
            }
            else
            {
                return mid;
            }
        }
        // Make sure to return last best, never below the minimum size
        // This is what should always be returned
        return Math.max(lastBest, start);

    }

    /**
     * Every edit refits; because the cache key includes the text, text seen before reuses its
     * size.
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
    {
        super.onTextChanged(text, start, before, after);
        requestResize();
    }

    /**
     * Cached sizes depend on the old bounds, so they are dropped first; the search runs only when
     * the size really changed.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh)
        {
            requestResize();
        }
    }
}
