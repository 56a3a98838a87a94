package calmelio;

/**
 * Error messages under the name the error reporter and the log file loader use: {@link Dialogs}.
 */
public final class ErrorDialogs {
  private ErrorDialogs() {
  }

  public static void showError(String title, String message, String details, DialogHost host) {
    // All arguments are passed on unchanged.
    Dialogs.showError(title, message, details, host);
  }
}
