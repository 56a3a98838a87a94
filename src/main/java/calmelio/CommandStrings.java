/*
 * Supplies the user-visible texts for revision commands such as annotate, check out as, open,
 * compare, update, revert and log, plus the field names of a log entry. Most methods return a
 * fixed English string. A few build a label from a passed-in value, and several delegate to a
 * sibling method so that related labels share one text.
 */
package calmelio;

public final class CommandStrings
{
    public static String annotateLabel()
    {
        return "Annotate";
    }

    public static String annotateDescription()
    {
        return "Show an annotated view of the selected revision.";
    }

    /**
     * Runs the name through Messages.format instead of returning it as is.
     */
    public static String checkOutAsLabel()
    {
        return Messages.format(checkOutAsName());
    }

    /**
     * Name, title and label all stem from checkOutAsTitle.
     */
    public static String checkOutAsName()
    {
        return checkOutAsTitle();
    }

    public static String checkOutAsTitle()
    {
        return "Check Out As";
    }

    public static String notPertinentMessage()
    {
        return "The file is no longer pertinent.";
    }

    public static String checkOutAsDescription()
    {
        return "Check out the selected revision as a new file.";
    }

    /**
     * Shares its text with openRevisionTitle.
     */
    public static String openRevisionLabel()
    {
        return openRevisionTitle();
    }

    public static String openRevisionTitle()
    {
        return "Open Revision";
    }

    public static String openRevisionDescription()
    {
        return "Opens the selected revions.";
    }

    public static String compareLabel()
    {
        return "Compare";
    }

    public static String compareDescription()
    {
        return "Compare one selected revision with current file or two selected revisions.";
    }

    /**
     * Inserts the revision as given, e.g. "1.4" gives "Working Copy (Revision 1.4)".
     */
    public static String workingCopyLabel(String item)
    {
        return "Working Copy (Revision " + item + ")";
    }

    public static String updateLabel()
    {
        return "Update";
    }

    /**
     * A null tag name is concatenated as the text "null".
     */
    public static String stickyRevisionLabel(String tagName)
    {
        return "Update sticky revision " + tagName;
    }

    public static String updateTrunkLabel()
    {
        return "Update main-trunk";
    }

    /**
     * Quotes the label, e.g. "dev" gives "Update sticky branch 'dev'".
     */
    public static String stickyBranchLabel(String label)
    {
        return "Update sticky branch '" + label + "'";
    }

    public static String revertLabel()
    {
        return "Revert to (keep revision/sticky options)";
    }

    /**
     * For example, "1.3" yields "Revert to 1.3 (keep revision/sticky options)".
     */
    public static String revertToLabel(String toolline)
    {
        return "Revert to " + toolline + " (keep revision/sticky options)";
    }

    /**
     * Formats the same text that updateName returns.
     */
    public static String updateTitle()
    {
        return Messages.format(updateName());
    }

    public static String updateName()
    {
        return "Update";
    }

    public static String updateDescription()
    {
        return "Update the selected revision or branch.";
    }

    public static String logLabel()
    {
        return "Log";
    }

    public static String logDescription()
    {
        return "Show the log for the selected file.";
    }

    public static String linesLabel()
    {
        return "Lines";
    }

    public static String logMessageLabel()
    {
        return "Log Message";
    }

    public static String dateLabel()
    {
        return "Date";
    }

    public static String authorLabel()
    {
        return "Author";
    }
}
