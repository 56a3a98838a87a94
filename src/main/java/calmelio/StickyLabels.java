/*
 * Supplies the display texts for the sticky tag choices. The tag, revision and date texts go
 * through LabelFactory.format, while the default, head and no-match texts return as written. The
 * short-named methods below forward to the longer getters, so each text is defined once.
 */
package calmelio;

public final class StickyLabels
{
  public static String getDefaultLabel()
  {
    return "Default (keep sticky)";
  }
  
  public static String getHeadLabel()
  {
    return "Main trunk's head (reset sticky)";
  }
  
  public static String getTagLabel()
  {
    return LabelFactory.format("Retrieve Tag/Branch (new sticky)");
  }
  
  public static String getRevisionLabel()
  {
    return LabelFactory.format("Retrieve Revision (new sticky)");
  }

  public static String getDateLabel()
  {
    return LabelFactory.format("Before Date (new sticky)");
  }

  public static String getNoMatchLabel()
  {
    return "If no matching revision is found, use the most recent one";
  }

  // The names StickyOptionsPanel calls them by.

  public static String noneLabel()
  {
    return getDefaultLabel();
  }

  public static String headLabel()
  {
    return getHeadLabel();
  }

  public static String branchLabel()
  {
    // branchLabel returns the revision label, not the tag label.
    return getRevisionLabel();
  }

  public static String dateLabel()
  {
    return getDateLabel();
  }

  public static String tagLabel()
  {
    return getTagLabel();
  }

  /**
   * flagLabel gives the no-match text, which is a sentence rather than the name of a choice.
   */
  public static String flagLabel()
  {
    return getNoMatchLabel();
  }
}
