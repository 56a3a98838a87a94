/*
 * Supplies the fixed English display names and descriptions for the Clear All, Copy and Autoscroll
 * actions. Each one comes from its own static getter.
 */
package calmelio;

final class ActionTexts {

    public static String getClearAllName() {
        return "Clear All";
    }

    public static String getClearAllDescription() {
        return "Clear the entire pane.";
    }

    public static String getCopyName() {
        return "Copy";
    }

    public static String getCopyDescription() {
        return "Copies the selected content to the clipboard.";
    }

    public static String getAutoscrollName() {
        return "Autoscroll";
    }

    public static String getAutoscrollDescription() {
        return "When selected, it automatically scrolls to the end.";
    }
}
