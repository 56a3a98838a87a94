package calmelio;

/**
 * The names under which the compare and repository browser texts pass {@link Labels#translate}.
 */
public final class Localizer {
  private Localizer() {
  }

  public static String get(String text) {
    return Labels.translate(text);
  }

  public static String localize(String text) {
    return Labels.translate(text);
  }
}
