package calmelio;

/**
 * Texts of the startup dialog's options.
 */
public final class StartupDialogTexts {
  private StartupDialogTexts() {
  }

  public static String getShowAtStartupLabel() {
    // Returned untranslated, unlike texts that go through Labels.translate.
    return "Show tips at startup";
  }
}
