/*
 * Static helpers for compressing bitmaps to JPEG and decoding them, for showing red error text on
 * EditText fields, for a simple emptiness check that sets or clears that error, and for a device
 * identifier that falls back to the Android ID.
 */
package com.selnovia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

public class AppUtils {

	public static byte[] compressBitmap(Bitmap bitmap, int quality) {
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		// quality is passed straight to Bitmap.compress, which takes 0 to 100.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
				byteArrayBitmapStream);
		return byteArrayBitmapStream.toByteArray();
	}

	public static Bitmap decodeBitmap(byte[] compressed) {
		// Decodes the whole array; BitmapFactory returns null when the bytes are not an image.
		return BitmapFactory.decodeByteArray(compressed, 0, compressed.length);
	}

	public static void showError(String message, EditText control) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
		// The span covers the whole message, from 0 to its length, so all of it is red.
		ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
		control.setError(ssbuilder);
	}

	/**
	 * Returns false and shows message when the field has no characters; otherwise clears any
	 * earlier error and returns true. A field holding only spaces passes.
	 */
	public static boolean validateNotEmpty(EditText control, String message) {
		if (control.length() == 0) {
			showError(message, control);
			return false;
		} else
			control.setError(null);
		return true;
	}

	public static boolean validateMaxLength(EditText control,
			Integer expected, String message) {
		if (control.length() <= expected) {
			showError(message, control);
			return false;
		} else
			control.setError(null);
		return true;
	}

	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		// Stays null unless the telephony lookup returns an id, and null or empty sends the method
		// to the Android ID.
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm != null)
				deviceId = tm.getDeviceId();

			// Fall back to the Android ID when the telephony id is missing
			return deviceId == null || deviceId.length() == 0
					? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
					: deviceId;
		} catch (Exception e) {
			// Any exception, such as a missing phone-state permission, falls back to the Android ID.
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}
}
