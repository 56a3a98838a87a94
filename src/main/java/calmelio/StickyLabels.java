package calmelio;

public final class StickyLabels
{
  /**
   * The default and head labels are returned as they are. The three "new sticky" labels go through
   * LabelFactory.format.
   */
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
    return Labels.translate("Retrieve Tag/Branch (new sticky)");
  }
  
  public static String getRevisionLabel()
  {
    return Labels.translate("Retrieve Revision (new sticky)");
  }

  public static String getDateLabel()
  {
    return Labels.translate("Before Date (new sticky)");
  }

  public static String getNoMatchLabel()
  {
    // Plain text, not passed through LabelFactory.format.
    return "If no matching revision is found, use the most recent one";
  }
}
