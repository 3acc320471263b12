/*
 * Text view that picks a font file from the CustomTextView styleable, or a default one, through
 * FontCache and combines it with the android:textStyle value read straight from the attribute set.
 */
package com.selnovia.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.FontCache;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(attrs, context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs, context);
    }

    public CustomTextView(Context context) {
        super(context);
        // No attributes, so the platform typeface stays.
        applyTypeface(null, context);
    }

    private void applyTypeface(AttributeSet attrs, Context context) {
        int style = Typeface.NORMAL;
        // Any exception here, including one from a null attrs or an unparsable value, leaves style
        // at NORMAL.
        try {
        // Integer.decode accepts decimal or 0x-prefixed hex, e.g. "0x1" gives 1.
        String ar=attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");
        if (!CurrencyUtils.isBlank(ar)) {
            style = Integer.decode(ar);
        }
        }
        catch (Exception ex)
        {}


        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String fontName = array.getString(0);
            Typeface customFont;
            if (fontName != null) {
                customFont = FontCache.loadTypeface(fontName, context);

            } else {
                customFont = FontCache.loadTypeface("Bariol_Bold.otf", context);
            }
            // A non-normal style goes through the two-argument setTypeface, which can derive or
            // synthesize bold or italic from the face.
            if (style !=  Typeface.NORMAL)
            {
                setTypeface(customFont, style);
            }
            else {
                setTypeface(customFont);
            }
            array.recycle();
        }
    }
}
