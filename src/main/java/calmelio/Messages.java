package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * Central source of the wizard's visible strings. Only openProjectText goes through
 * LabelFactory.text; the others return their literals as they stand.
 * The update check settings page takes its texts from here too.
 */
public final class Messages {
    public static String welcomeTitle() {
        return "Welcome to CalmeLio";
    }

    public static String checkoutText() {
        return "Check out project from repository";
    }

    public static String workingCopyText() {
        return "Create project from existing working-copy";
    }

    public static String createModuleText() {
        return "Create module in repository";
    }

    public static String openProjectText() {
        return LabelFactory.text("Open existing project");
    }

    public static String questionText() {
        return "What do you want to do?";
    }

    public static String descriptionText() {
        return "Create a new CalmeLio project (checkout, from working copy or directory structure) or open an existing one.";
    }

    public static String selectProjectText() {
        return "Select the project to open.";
    }

    /** Title of the update check settings. */
    public static String getTitle() {
        return "Update Check";
    }

    public static String getEnableLabel() {
        return "Check for new versions";
    }

    /** The time of the last update check, written with the given format. */
    public static String formatDate(Date date, DateFormat format) {
        return "Last check: " + format.format(date);
    }

    /** The pattern with its {0}, {1}... replaced by the arguments (java.text.MessageFormat). */
    public static String format(String pattern, Object... arguments) {
        return java.text.MessageFormat.format(pattern, arguments);
    }
}
