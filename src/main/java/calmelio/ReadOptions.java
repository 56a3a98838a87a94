package calmelio;

/**
 * How {@link SettingsXml#deserialize} treats object elements that the registry neither maps nor
 * ignores.
 */
public final class ReadOptions {
  /**
   * The constructor is private and is only used here, so every ReadOptions has skipUnknownElements
   * false.
   */
  private static final ReadOptions DEFAULTS = new ReadOptions(false);

  private final boolean skipUnknownElements;

  private ReadOptions(boolean skipUnknownElements) {
    this.skipUnknownElements = skipUnknownElements;
  }

  /**
   * Options under which an unknown element is an error, so a file of an unknown format is
   * reported instead of being read partly.
   */
  public static ReadOptions defaults() {
    return DEFAULTS;
  }

  /**
   * True if unknown elements are skipped like ignored ones.
   */
  public boolean isSkipUnknownElements() {
    return skipUnknownElements;
  }
}
