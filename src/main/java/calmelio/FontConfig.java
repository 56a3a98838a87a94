package calmelio;

/**
 * A font choice for the text views: family, point size and whether to anti-alias.
 */
public interface FontConfig {
  String getFamily();

  /**
   * Point size.
   */
  int getSize();

  boolean isAntialiased();
}
