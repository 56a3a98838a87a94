package calmelio;

/**
 * The questions and notes of the compare commands, shown through {@link Dialogs}.
 */
public final class Confirmations {
  private Confirmations() {
  }

  /** Shows the dialog; true when the user confirmed it. */
  public static boolean confirm(Dialog dialog, DialogHost host) {
    // The dialog's outcome is returned as Dialogs.showDialog gives it.
    return Dialogs.showDialog(dialog, host);
  }

  /** Tells the user why the command cannot go on. */
  public static void warn(String title, String message, String details, DialogHost host) {
    Dialogs.showMessage(title, message, details, host);
  }
}
