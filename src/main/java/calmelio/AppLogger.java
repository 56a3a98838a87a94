package calmelio;

/**
 * The {@link Logger} of the CVS protocol classes, as handed out by {@link AppLoggers}.
 */
public final class AppLogger extends Logger {
  /**
   * Package-private, so code outside the package gets instances through AppLoggers.
   */
  AppLogger(java.util.logging.Logger delegate) {
    super(delegate);
  }
}
