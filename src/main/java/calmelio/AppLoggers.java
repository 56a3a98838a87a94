package calmelio;

/**
 * Hands out {@link AppLogger}s by category name, like {@link LoggerFactory}.
 */
public final class AppLoggers {
  private AppLoggers() {
  }

  public static AppLogger get(String name) {
    // A new wrapper on each call. java.util.logging returns the same underlying logger for the
    // same name.
    return new AppLogger(java.util.logging.Logger.getLogger(name));
  }

  public static AppLogger getLogger(String name) {
    return get(name);
  }
}
