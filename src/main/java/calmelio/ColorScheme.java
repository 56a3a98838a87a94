/*
 * Read access to the text foreground and the background colours used to paint text views.
 */
package calmelio;

import java.awt.Color;

public interface ColorScheme {
    public Color getForegroundText();

    public Color getForegroundWhitespace();

    public Color getBackgroundEditable();

    public Color getBackgroundReadOnly();

    public Color getBackgroundGutter();
}
