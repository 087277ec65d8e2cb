/*
 * Stand-in for the RenderScript support library (not served by any registry here). A renderer is
 * not rebuilt: the blur script hands the pixels through unchanged.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

	private Allocation input;

	public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
		return new ScriptIntrinsicBlur();
	}

	public void setRadius(float radius) {
	}

	public void setInput(Allocation ain) {
		input = ain;
	}

	public void forEach(Allocation aout) {
		aout.bitmap = input.bitmap;
	}

	/** Nothing native is held here, so there is nothing to release. */
	public void destroy() {
	}
}
