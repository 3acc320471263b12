/*
 * Loads typefaces from assets once per path and keeps them in a static map for reuse.
 */
package com.selnovia.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

	private static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface loadTypeface(String path, Context context) {
		Typeface typeface = cache.get(path);

		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), path);
			} catch (Exception e) {
				// A failed load returns null and is not cached, so the next call tries again.
				return null;
			}

			cache.put(path, typeface);
		}

		return typeface;
	}
}
