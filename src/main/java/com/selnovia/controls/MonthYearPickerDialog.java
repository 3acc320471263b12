/*
 * Shows an alert dialog for choosing a month and year. Every constructor ends in build(), which
 * inflates a custom title holding month and year labels and a view holding two number pickers,
 * then wires them so the labels and the month and year fields follow the pickers. Tapping a label
 * swaps which picker is visible. The fields start at the current month and year, and the Aceptar
 * button passes them to the listener through onClick. show() only displays the dialog that build()
 * already created, and with yearOnly the month picker and label are hidden.
 */
package com.selnovia.controls;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralsara.billio.R;

import java.util.Calendar;

public class MonthYearPickerDialog implements DialogInterface.OnClickListener {
    /**
     * Index i is the zero-based month used by Calendar.MONTH, by the month picker value and by the
     * month label, so the array must keep twelve entries in calendar order.
     */
    public final static String[] monthNames = {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};

    private final Context context;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private OnMonthYearSetListener listener;
    /**
     * -1 means no custom theme; build() then uses R.style.MyDialogTheme.
     */
    private int themeId;
    /**
     * A color resource id, or -1 to keep the title labels' own colors.
     */
    private int titleColor;
    private boolean yearOnly=false;

    /**
     * month and year hold the current choice: setCurrentDate seeds them and the picker listeners
     * overwrite them, so onClick reports whatever the pickers last showed. month is zero-based,
     * e.g. 0 for Enero.
     */
    private int month;
    private int year;

    /**
     *
     * @param context - the current Activity context
     * @param listener - the callback to notify when month and year have been specified
     * @param theme - the custom styling theme
     * @param titleColor - the custom title color for the dialog
     * @param yearOnly - display the date picker options for year only
     */
    public MonthYearPickerDialog(Context context, OnMonthYearSetListener listener, int theme, int titleColor,boolean yearOnly) {
        this.context = context;
        this.listener = listener;
        this.themeId = theme;
        this.titleColor = titleColor;
        this.yearOnly=yearOnly;
        // build() reads every field set above, so it must run last.
        build();
    }

    public MonthYearPickerDialog(Context context, OnMonthYearSetListener listener) {
        // -1 for theme and title color selects the defaults chosen in build().
        this(context, listener, -1, -1,false);
    }

    public MonthYearPickerDialog(Context context, OnMonthYearSetListener listener,boolean yearOnly) {
        this(context, listener, -1, -1,yearOnly);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both dialog buttons use this listener: the positive one reports year first and then the
        // zero-based month, and the negative one cancels the dialog.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (listener != null) {
                    listener.onDateSet(year, month);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    }

    private void build() {
        int themeRes = themeId == -1 ? R.style.MyDialogTheme : themeId;

        dialogBuilder = new AlertDialog.Builder(context,themeRes);

        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogTitle = inflater.inflate(R.layout.view_dialog_title, null, false);
        View monthYearPicker  = inflater.inflate(R.layout.view_month_year_picker, null, false);
        final NumberPickerWithColor yearPicker = (NumberPickerWithColor) monthYearPicker.findViewById(R.id.year_picker);
        final NumberPickerWithColor monthPicker = (NumberPickerWithColor) monthYearPicker.findViewById(R.id.month_picker);

        final TextView monthName = (TextView) dialogTitle.findViewById(R.id.month_name);
        final TextView yearName = (TextView) dialogTitle.findViewById(R.id.year_name);

        if (titleColor != -1) {
            applyTitleColor(monthName);
            applyTitleColor(yearName);
        }

        dialogBuilder.setCustomTitle(dialogTitle);
        // Inflate the picker numbers input and set it to the view
        dialogBuilder.setView(monthYearPicker);

        yearPicker.setMinValue(2015);
        // The year range runs from 2015 up to the current year, so the year that setCurrentDate
        // seeds is the upper bound.
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(monthNames.length - 1);
        // The displayed values replace the numbers 0 to 11 with the month names, while the picker
        // value stays the index.
        monthPicker.setDisplayedValues(monthNames);

        // Seeds the fields and labels before the listeners are attached.
        setCurrentDate(yearPicker, monthPicker, monthName, yearName);
        bindListeners(yearPicker, monthPicker, monthName, yearName);

        dialogBuilder.setPositiveButton("Aceptar", this)
                .setNegativeButton("Cancelar", this);

        // Only visibility changes here: the month field still holds the current month and is still
        // passed to the listener.
        if(yearOnly){
            monthPicker.setVisibility(View.GONE);
            monthName.setVisibility(View.GONE);
            yearPicker.setVisibility(View.VISIBLE);
        }

        // The dialog is created once here and reused by every call to show().
        dialog = dialogBuilder.create();
    }

    /**
     * Called for both the month and the year label, so the parameter receives either one.
     */
    private void applyTitleColor(final TextView monthName) {
        monthName.setTextColor(ContextCompat.getColor(context, titleColor));
    }

    private void setCurrentDate(NumberPickerWithColor yearPicker, NumberPickerWithColor monthPicker, TextView monthName, TextView yearName) {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which matches the month picker range 0..11 and the
        // monthNames indexes.
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        monthName.setText(monthNames[month]);
        yearName.setText(Integer.toString(year));

        monthPicker.setValue(month);
        yearPicker.setValue(year);
    }

    private void bindListeners(final NumberPickerWithColor yearPicker, final NumberPickerWithColor monthPicker, final TextView monthName, final TextView yearName) {
        monthName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check makes a tap on the label already shown do nothing; otherwise the
                // month picker replaces the year picker and the year label is dimmed to alpha
                // 0.39.
                if (monthPicker.getVisibility() == View.GONE) {
                    monthPicker.setVisibility(View.VISIBLE);
                    yearPicker.setVisibility(View.GONE);
                    yearName.setAlpha(0.39f);
                    monthName.setAlpha(1f);
                }
            }
        });

        yearName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the month label handler: the year picker replaces the month picker and
                // the month label is dimmed.
                if (yearPicker.getVisibility() == View.GONE) {
                    yearPicker.setVisibility(View.VISIBLE);
                    monthPicker.setVisibility(View.GONE);
                    monthName.setAlpha(0.39f);
                    yearName.setAlpha(1f);
                }
            }
        });

        // Keeps the month field and title label in step with the picker; newVal is an index into
        // monthNames.
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = newVal;
                monthName.setText(monthNames[newVal]);
            }
        });

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = newVal;
                yearName.setText(Integer.toString(newVal));
            }
        });
    }

    /**
     * Shows the date picker dialog
     */
    public void show() {
        // Shows the dialog built in the constructor, so the pickers keep their last values between
        // shows.
        dialog.show();
    }

    /**
     * Receives the year and the zero-based month.
     */
    public interface OnMonthYearSetListener {
        void onDateSet(int year, int month);
    }
}
