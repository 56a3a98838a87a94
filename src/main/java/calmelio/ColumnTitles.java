package calmelio;

/**
 * Fixed English texts of the history view: column titles, change states and the labels of the
 * history filter dialog.
 */
final class ColumnTitles {
  /**
   * No instances. Each method returns the same fixed English text on every call.
   */
  private ColumnTitles() {
  }

  public static String authorTitle() {
    return "Author";
  }

  public static String branchesTitle() {
    return "Branches";
  }

  public static String dateTitle() {
    return "Date";
  }

  public static String messageTitle() {
    return "Message";
  }

  /**
   * The rank column is headed by a single "#", not a word.
   */
  public static String rankTitle() {
    return "#";
  }

  public static String statusTitle() {
    // Heads the status column, though its text reads "State".
    return "State";
  }

  public static String oldRevisionTitle() {
    return "Old Revision";
  }

  public static String newRevisionTitle() {
    return "New Revision";
  }

  /**
   * These three labels name the change states, e.g. of commits that added or removed files.
   */
  public static String addedLabel() {
    return "Added";
  }

  public static String removedLabel() {
    return "Removed";
  }

  public static String changedLabel() {
    return "Changed";
  }

  /** Title of the history filter dialog. */
  public static String filterDialogTitle() {
    return "Show History";
  }

  /** Time unit "days". */
  public static String daysLabel() {
    return "Days";
  }

  /** Time unit "weeks". */
  public static String weeksLabel() {
    return "Weeks";
  }

  /** Time unit "months". */
  public static String monthsLabel() {
    return "Months";
  }

  /** Label of the time unit choice. */
  public static String unitLabel() {
    return "Unit";
  }

  /** "Last ..." option: the latest days, weeks or months. */
  public static String lastLabel() {
    return "Last";
  }

  /** "From date" option. */
  public static String fromDateLabel() {
    return "From";
  }

  /** End date check box. */
  public static String toDateLabel() {
    return "To";
  }

  /** "From tag" option. */
  public static String fromTagLabel() {
    return "From tag";
  }

  /** End tag check box. */
  public static String toTagLabel() {
    return "To tag";
  }
}
