/*
 * Fixed English labels for the open-project title and for the current-window and new-window
 * choices.
 */
package calmelio;

public final class OpenProjectLabels {
    
    public static String getTitle() {
        return "Open Project";
    }
    
    public static String getCurrentWindowLabel() {
        return "In current window";
    }
    
    public static String getNewWindowLabel() {
        return "In new window";
    }
}
