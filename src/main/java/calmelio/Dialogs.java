package calmelio;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal dialogs over a DialogHost: running a Dialog, messages with optional details, and
 * questions. Question results: 8 for the first answer, 4 for the second, 0 for cancel.
 */
public final class Dialogs {
  /** Result of a question answered with its first, respectively second, answer. */
  public static final int FIRST = 8, SECOND = 4, CANCELLED = 0;

  private Dialogs() {
  }

  /** Shows the dialog modally over the host; true when it was closed with the OK result. */
  public static boolean showDialog(Dialog dialog, DialogHost host) {
    return dialog.showModal(host) == Dialog.RESULT_OK;
  }

  public static void showError(String title, String message, String details, DialogHost host) {
    showMessage(title, message, details, JOptionPane.ERROR_MESSAGE, host);
  }

  public static void showInfo(String title, String message, String details, DialogHost host) {
    showMessage(title, message, details, JOptionPane.INFORMATION_MESSAGE, host);
  }

  public static void showMessage(String title, String message, String details, DialogHost host) {
    showMessage(title, message, details, JOptionPane.PLAIN_MESSAGE, host);
  }

  /**
   * Asks a question with two answers and cancel. The flag makes the second answer the default,
   * otherwise the first one is.
   */
  public static int confirm(String title, String message, String details, String first, String second,
      boolean secondDefault, DialogHost host) {
    return ask(title, body(message, details), first, second, Labels.cancelText(), secondDefault, host);
  }

  /** Like {@link #confirm}, without details and with the given text on the cancel button. */
  public static int chooseOption(String title, String message, String first, String second, String cancel,
      boolean secondDefault, DialogHost host) {
    return ask(title, body(message, null), first, second, cancel, secondDefault, host);
  }

  private static int ask(String title, Object body, String first, String second, String cancel,
      boolean secondDefault, DialogHost host) {
    Object[] options = {first, second, cancel};
    // The initial value chooses which button starts out as the default.
    int i = JOptionPane.showOptionDialog(parent(host), body, title,
        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
        options[secondDefault ? 1 : 0]);
    // Button index 0 or 1 maps to FIRST or SECOND. Cancel (2) and closing the window
    // (CLOSED_OPTION, -1) both give CANCELLED.
    return i == 0 ? FIRST : i == 1 ? SECOND : CANCELLED;
  }

  /**
   * Asks to confirm an action with the given button or cancel; true when confirmed. The flag
   * makes cancel the default button.
   */
  public static boolean confirmChoice(String title, String message, String details, String confirm,
      boolean cancelDefault, DialogHost host) {
    Object[] options = {confirm, Labels.cancelText()};
    int i = JOptionPane.showOptionDialog(parent(host), body(message, details), title,
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
        options[cancelDefault ? 1 : 0]);
    // Only the confirm button counts. Cancel or closing the window gives false.
    return i == 0;
  }

  private static void showMessage(String title, String message, String details, int type, DialogHost host) {
    JOptionPane.showMessageDialog(parent(host), body(message, details), title, type);
  }

  /** The message, with the details in a smaller text below it. */
  private static Object body(String message, String details) {
    // Without details the plain message string is the whole body.
    if (details == null)
      return message;
    // The details go below the message as a separate component in the hint style.
    return new Object[] {message, TextBlock.create(details, TextStyle.hint(), 400)};
  }

  private static Component parent(DialogHost host) {
    // A null host gives the dialog no owner; JOptionPane then uses its default frame.
    return host == null ? null : host.getDialogParent();
  }

  /** The same as {@link #showDialog}: true when the user confirmed the dialog. */
  public static boolean confirm(Dialog dialog, DialogHost host) {
    // Same result as showDialog: true only for Dialog.RESULT_OK.
    return showDialog(dialog, host);
  }
}
