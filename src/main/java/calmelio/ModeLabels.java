package calmelio;

/**
 * Labels of the compare mode selection.
 */
public final class ModeLabels {
  /**
   * Holds only static labels and is never instantiated.
   */
  private ModeLabels() {
  }

  /** The option to fall back to the latest revision when the tag or date matches none. */
  public static String forceHeadLabel() {
    return "Use the latest revision if no revision matches (-f)";
  }
}
