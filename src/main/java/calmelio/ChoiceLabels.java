package calmelio;

/** Texts of the two-way sticky choice ({@link ChoicePanel}). */
final class ChoiceLabels {
  private ChoiceLabels() {
  }

  /** The second choice: a revision number. */
  static String secondLabel() {
    // Shown as is, without Labels.translate.
    return "Revision";
  }
}
