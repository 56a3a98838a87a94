/*
 * Fixed English texts for the text view settings dialog, form and action, one static method per
 * label.
 */
package calmelio;

/**
 * Label texts for the view settings dialog. getLocalizedSettingsLabel passes the settings label
 * through Labels.withEllipsis, as the name of an action that opens a dialog.
 */
public final class SettingsStrings {
    /**
     * Also the dialog title, and the base that getLocalizedSettingsLabel extends.
     */
    public static String getSettingsLabel() {
        return "Settings";
    }

    /**
     * Text of the check box that the dialog adds below panels offering make-default.
     */
    public static String getMakeDefaultLabel() {
        return "Make default";
    }

    public static String getLocalizedSettingsLabel() {
        return Labels.withEllipsis(SettingsStrings.getSettingsLabel());
    }

    public static String getWindowDescription() {
        return "Configure the settings for this window.";
    }

    public static String getTabSizeLabel() {
        return "Tab Size";
    }

    public static String getFontFamilyLabel() {
        return "Font Family";
    }

    public static String getFontSizeLabel() {
        return "Font Size";
    }

    public static String getShowWhitespacesLabel() {
        return "Show whitespaces";
    }

    public static String getSmoothTextLabel() {
        return "Smooth text display";
    }

    public static String getShowLineNumbersLabel() {
        return "Show line numbers";
    }

    public static String getPreviewLabel() {
        return "Preview";
    }

    public static String getFontSizeHint() {
        return "font size";
    }
}
