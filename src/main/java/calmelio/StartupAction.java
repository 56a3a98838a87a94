/*
 * Fixed set of three startup choices, each with a display label and a numeric code: 0, 1 or 2.
 * fromCode maps a code back to its constant, and any other code, such as 5 or -1, falls back to
 * DO_NOTHING.
 */
package calmelio;

public final class StartupAction implements LabeledOption {
    
    public static final StartupAction DO_NOTHING = new StartupAction("Do nothing", 0);
    /**
     * The label embeds the welcome dialog's title from Messages.
     */
    public static final StartupAction SHOW_DIALOG = new StartupAction("Show \"" + Messages.welcomeTitle() + "\"-dialog", 1);
    public static final StartupAction OPEN_LAST_PROJECT = new StartupAction("Open last project", 2);
    
    public static StartupAction fromCode(int code) {
        if (SHOW_DIALOG.code == code) {
            return SHOW_DIALOG;
        }
        if (OPEN_LAST_PROJECT.code == code) {
            return OPEN_LAST_PROJECT;
        }
        return DO_NOTHING;
    }
    
    private StartupAction(String label, int code) {
        this.label = label;
        this.code = code;
    }
    
    @Override
    public String getLabel() {
        return this.label;
    }
    
    @Override
    public String toString() {
        return this.label;
    }
    
    public int getCode() {
        return this.code;
    }
    
    private final String label;
    private final int code;
}
