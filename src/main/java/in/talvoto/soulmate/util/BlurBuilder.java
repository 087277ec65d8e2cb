/*
 * Returns a Gaussian-blurred copy of a bitmap, using the RenderScript support library's intrinsic
 * blur and leaving the input untouched.
 */
package in.talvoto.soulmate.util;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import in.talvoto.soulmate.app.App;

public class BlurBuilder {
	private static final float BITMAP_SCALE = 0.4f;
	private static final float BLUR_RADIUS = 25f;

	/**
	 * Null input gives null; otherwise the result is a mutable copy with the input's config.
	 */
	public static Bitmap blur(Bitmap image) {
		if (image == null) return null;
	    Bitmap outputBitmap = image.copy(image.getConfig(), true);
	
	    // Blur the full-size image with RenderScript's intrinsic Gaussian blur
	    RenderScript rs = RenderScript.create(App.getInstance().getApplicationContext());
	    Allocation tmpIn = Allocation.createFromBitmap(rs, image);
	    Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
	    // U8_4 means four 8-bit channels per pixel, so the input should be a 32-bit ARGB bitmap.
	    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
	    theIntrinsic.setRadius(BLUR_RADIUS);
	    theIntrinsic.setInput(tmpIn);
	    theIntrinsic.forEach(tmpOut);
	    tmpOut.copyTo(outputBitmap);
	    // A fresh RenderScript context is made on each call. Destroying it and the allocations
	    // after copyTo frees native memory that the result no longer needs.
	    tmpIn.destroy();
	    tmpOut.destroy();
	    theIntrinsic.destroy();
	    rs.destroy();

	    return outputBitmap;
	}
	
	
}
