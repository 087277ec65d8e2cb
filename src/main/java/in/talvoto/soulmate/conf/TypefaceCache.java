/*
 * Keeps one shared map from asset font path to Typeface, so each font is read from the assets
 * once. getInstance lazily creates that cache, and getTypeface fills it on first request under a
 * lock.
 */
package in.talvoto.soulmate.conf;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from the assets once and hands out the same Typeface afterwards.
 */
public class TypefaceCache {

	private static TypefaceCache instance;
	private final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static synchronized TypefaceCache getInstance() {
		if (instance == null) {
			instance = new TypefaceCache();
		}
		return instance;
	}

	public synchronized Typeface getTypeface(Context context, String assetFontName) {
		Typeface typeface = cache.get(assetFontName);
		if (typeface == null) {
			// If creation throws, nothing is cached, so a later call for the same name tries
			// again.
			typeface = Typeface.createFromAsset(context.getAssets(), assetFontName);
			cache.put(assetFontName, typeface);
		}
		return typeface;
	}
}
