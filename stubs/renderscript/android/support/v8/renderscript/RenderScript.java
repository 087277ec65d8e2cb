/*
 * Stand-in for the RenderScript support library (not served by any registry here). A renderer is
 * not rebuilt: the blur script hands the pixels through unchanged.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

	public static RenderScript create(Context ctx) {
		return new RenderScript();
	}

	/** Nothing native is held here, so there is nothing to release. */
	public void destroy() {
	}
}
