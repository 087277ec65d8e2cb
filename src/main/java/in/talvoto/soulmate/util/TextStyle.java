/*
 * Contract for a text style identified by a name and tied to a font name.
 */
package in.talvoto.soulmate.util;

public interface TextStyle {
    String getName();
    String getFontName();
}
