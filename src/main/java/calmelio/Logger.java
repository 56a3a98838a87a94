package calmelio;

import java.util.logging.Level;

/**
 * A named logger of the program, a thin layer over {@link java.util.logging.Logger} with the
 * levels debug (FINE), info (INFO), warn (WARNING) and error (SEVERE). Records name the code
 * that called this logger as their source. Obtain one from {@link LoggerFactory#getLogger(String)}.
 */
public class Logger {

  private static final StackWalker WALKER = StackWalker.getInstance();

  private final java.util.logging.Logger delegate;

  Logger(java.util.logging.Logger delegate) {
    this.delegate = delegate;
  }

  /** Whether debug messages are currently logged; lets callers skip building costly messages. */
  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public void debug(String message) {
    log(Level.FINE, message, null);
  }

  public void debug(String message, Throwable t) {
    log(Level.FINE, message, t);
  }

  public void info(String message) {
    log(Level.INFO, message, null);
  }

  public void warn(String message) {
    log(Level.WARNING, message, null);
  }

  public void warn(String message, Throwable t) {
    log(Level.WARNING, message, t);
  }

  public void error(String message) {
    log(Level.SEVERE, message, null);
  }

  public void error(String message, Throwable t) {
    log(Level.SEVERE, message, t);
  }

  private void log(Level level, String message, Throwable t) {
    // Checked first so a dropped record costs no stack walk.
    if (!delegate.isLoggable(level)) {
      return;
    }
    // The first frame outside this exact class is the caller; frames of a subclass are not
    // skipped.
    StackWalker.StackFrame caller = WALKER.walk(frames -> frames
        .filter(f -> !f.getClassName().equals(Logger.class.getName()))
        .findFirst().orElse(null));
    // Without a caller frame, source class and method are null.
    delegate.logp(level, caller != null ? caller.getClassName() : null,
        caller != null ? caller.getMethodName() : null, message, t);
  }
}
