package calmelio;

/**
 * Texts of the commit dialog options page.
 */
final class UiTexts {
  private UiTexts() {
  }

  public static String getTitle() {
    // This is the title of the options page shown after a commit.
    return "After Commit";
  }
}
