/*
 * Plain custom View that only makes itself focusable, by key and by touch, when inflated from XML.
 */
package com.ralsara.billio.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SimpleDrawingView
  extends View
{
  public SimpleDrawingView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    setFocusable(true);
    setFocusableInTouchMode(true);
  }
}
