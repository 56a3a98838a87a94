package calmelio;

/**
 * Texts of menu entries.
 */
public final class MenuTexts {

  /** Ending of entries that open a dialog; left out where the entry is named elsewhere. */
  public static final String SUFFIX = "...";

  private MenuTexts() {
  }

  public static String getSwitchProjectName() {
    return "Switch Project";
  }
}
