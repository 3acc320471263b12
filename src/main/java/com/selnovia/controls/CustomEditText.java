/*
 * Edit field that sets its typeface from the first attribute of the CustomTextView styleable,
 * loading the named font through FontCache, or a default face when the attribute is absent.
 */
package com.selnovia.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralsara.billio.R;
import com.selnovia.util.FontCache;

public class CustomEditText extends EditText
{

	public CustomEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyTypeface(attrs, context);
	}

	public CustomEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyTypeface(attrs, context);
	}

	public CustomEditText(Context context)
	{
		super(context);
		// Built from code with no attributes, so the platform typeface stays.
		applyTypeface(null, context);
	}

	private void applyTypeface(AttributeSet attrs, Context context)
	{

		if (attrs != null)
		{
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			// Index 0 is the first attribute in that styleable.
			String fontName = array.getString(0);
			if (fontName != null)
			{
				Typeface customFont = FontCache.loadTypeface(fontName, context);
				setTypeface(customFont);
			}
			else
			{
				Typeface customFont = FontCache.loadTypeface("helvetica_regular.ttf", context);
				setTypeface(customFont);
			}

			// Recycled after reading so the TypedArray returns to the pool.
			array.recycle();
		}

	}

}
