package calmelio;

/**
 * Saved placement of the help window. A type of its own, registered under "HelpWindow", so the
 * help window's entry in {@link WindowSettings} keeps its element name in settings.xml.
 */
public final class HelpWindow extends WindowState {
}
