/*
 * Subclasses supply the styles; getTextStyle scans them in order and returns the first whose name
 * equals the argument, or null if none match.
 */
package in.talvoto.soulmate.util;

public abstract class TextStyleExtractor {
    public abstract TextStyle[] getTextStyles();

    public TextStyle getTextStyle(String styleName) {
        TextStyle[] textStyles = getTextStyles();
        for (TextStyle textStyle : textStyles) {
            if (textStyle.getName().equals(styleName)) {
                return textStyle;
            }
        }
        return null;
    }
}
