/*
 * Formats amounts as rounded guaraní strings with es-PY number grouping after a GS prefix, and
 * tests strings for null or empty.
 */
package com.selnovia.util;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtils {

    public final static NumberFormat guaraniFormat = NumberFormat.getNumberInstance(new Locale("es", "PY"));
    public final static NumberFormat usFormat = NumberFormat.getNumberInstance(Locale.US);

    public static String formatGuaranies(float amount) {
        // Math.round drops the fraction before formatting, e.g. 1234.6f becomes 1235, grouped by
        // the es-PY locale.
        return "GS " + guaraniFormat.format(Math.round(amount));
    }

    public static String formatGuaranies(double amount) {
        return "GS " + guaraniFormat.format(Math.round(amount));
    }

    public static boolean isBlank(String text) {
		return text == null || text.length() == 0;
	}
}
