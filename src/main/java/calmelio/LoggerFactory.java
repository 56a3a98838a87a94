package calmelio;

/**
 * Hands out the program's {@link Logger}s by name. Names are dotted categories
 * (e.g. "sm.projects"); the same name always yields a logger writing to the same
 * java.util.logging category, so levels and handlers are configured the usual JDK way.
 */
public final class LoggerFactory {

  private LoggerFactory() {
  }

  /** Returns the logger for the given category name. */
  public static Logger getLogger(String name) {
    // Each call wraps the shared JDK logger for that name in a new Logger, so keeping one per
    // class is enough.
    return new Logger(java.util.logging.Logger.getLogger(name));
  }

  /**
   * Same as getLogger.
   */
  public static Logger get(String name) {
    return getLogger(name);
  }
}
