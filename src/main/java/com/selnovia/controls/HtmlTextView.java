/*
 * Text view that parses its text attribute as HTML at construction and shows the styled result;
 * text set later is shown as given.
 */
package com.selnovia.controls;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(Html.fromHtml(getText().toString()));
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(Html.fromHtml(getText().toString()));
    }
}
