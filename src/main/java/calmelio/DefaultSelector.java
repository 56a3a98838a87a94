package calmelio;

/**
 * Is told about each working-copy file a request sends to the server; this one ignores them.
 */
public class DefaultSelector {
  private static final DefaultSelector INSTANCE = new DefaultSelector();

  /**
   * Protected so subclasses can override selected; getInstance always hands out the one shared
   * instance.
   */
  protected DefaultSelector() {
  }

  public static DefaultSelector getInstance() {
    return INSTANCE;
  }

  /** The request has sent the given file (its entry and state). */
  public void selected(CvsPath file) {
  }
}
