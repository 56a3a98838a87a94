/*
 * Supplies the fixed name and description strings for opening a new window.
 */
package calmelio;

public final class NewWindowText {
    public static String getName() {
        return "Open New Window";
    }

    public static String getDescription() {
        return "Open a new, empty project window.";
    }
}
