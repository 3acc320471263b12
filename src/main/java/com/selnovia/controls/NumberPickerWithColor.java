/*
 * Number picker subclass whose constructor only checks that the platform NumberPicker class loads,
 * printing the stack trace if it cannot be found.
 */
package com.selnovia.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerWithColor extends NumberPicker {


    public NumberPickerWithColor(Context context, AttributeSet attrs) {
        super(context, attrs);


        try {
            Class.forName("android.widget.NumberPicker");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
