package calmelio;

/**
 * The names under which the first forms pass their label texts through {@link Labels#translate}.
 */
public final class LabelFactory {
  private LabelFactory() {
  }

  /**
   * All four methods do the same: they return the text as translate gives it.
   */
  public static String label(String text) {
    return Labels.translate(text);
  }

  public static String text(String text) {
    return Labels.translate(text);
  }

  public static String createLabel(String text) {
    return Labels.translate(text);
  }

  public static String format(String text) {
    return Labels.translate(text);
  }
}
