/*
 * Stand-in for the RenderScript support library (not served by any registry here). A renderer is
 * not rebuilt: the blur script hands the pixels through unchanged.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

	Bitmap bitmap;

	public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
		Allocation allocation = new Allocation();
		allocation.bitmap = b;
		return allocation;
	}

	public void copyTo(Bitmap b) {
		if (b != bitmap && b.isMutable()) {
			int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			b.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
	}

	/** Nothing native is held here, so there is nothing to release. */
	public void destroy() {
	}
}
