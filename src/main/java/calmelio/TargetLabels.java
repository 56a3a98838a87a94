package calmelio;

/** Texts of the default-target dialog ({@link TagTargetPanel}). */
final class TargetLabels {
  private TargetLabels() {
  }

  /**
   * Fixed English texts; nothing here is looked up by locale.
   */
  static String tag() {
    return "Tag";
  }

  static String branch() {
    return "Branch";
  }

  static String defaultTarget() {
    return "Default Target";
  }
}
