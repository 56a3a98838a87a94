package calmelio;

/**
 * The texts of the output pane's actions, as kept in {@link ActionTexts}.
 */
public final class OutputTexts {
  private OutputTexts() {
  }

  /**
   * Each method only delegates, so the output pane shows the very texts ActionTexts holds.
   */
  public static String getCopyName() {
    return ActionTexts.getCopyName();
  }

  public static String getCopyDescription() {
    return ActionTexts.getCopyDescription();
  }

  public static String getAutoScrollName() {
    return ActionTexts.getAutoscrollName();
  }

  public static String getAutoScrollDescription() {
    return ActionTexts.getAutoscrollDescription();
  }
}
