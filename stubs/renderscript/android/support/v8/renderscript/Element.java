/*
 * Stand-in for the RenderScript support library (not served by any registry here). A renderer is
 * not rebuilt: the blur script hands the pixels through unchanged.
 */
package android.support.v8.renderscript;

public class Element {

	public static Element U8_4(RenderScript rs) {
		return new Element();
	}
}
