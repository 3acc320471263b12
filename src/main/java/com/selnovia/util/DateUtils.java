/*
 * Formats dates as day-month-year strings with or without a time, reads the current year, and
 * parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss either to a Date or to a dd-MM-yyyy string.
 */
package com.selnovia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date.getTime());
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("dd-MM-yyyy").format(date.getTime());
	}

	public static int currentYear() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	public static String formatDateTimeMillis(Long date) {
		// date is milliseconds since the epoch, and unboxing a null Long throws.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(date));
	}

	public static String formatIsoDate(String isoDate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		// Lenient parsing lets out-of-range fields roll over, e.g. month 13 becomes January of the
		// next year. parse also ignores any text after the seconds.
		df.setLenient(true);
		try {
			Date result = df.parse(isoDate);
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			return sdf.format(result);
		} catch (ParseException e) {
			// Unparseable input yields an empty string rather than an exception.
			return "";
		}
	}

	public static Date parseIsoDate(String isoDate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		df.setLenient(true);
		try {
			return df.parse(isoDate);
		} catch (ParseException e) {
			// Callers get null for unparseable input.
			return null;
		}
	}
}
