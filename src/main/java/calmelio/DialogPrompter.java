package calmelio;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * Asks the user for what a connection needs (passwords, pass phrases, confirmations) in modal
 * dialogs over the host's window. It may be called from any thread; the dialogs run on the event
 * thread. Without a display every question is answered as cancelled.
 */
public final class DialogPrompter {
  private final DialogHost host;

  public DialogPrompter(DialogHost host) {
    this.host = host;
  }

  /** Asks for a password; null when the user cancels. */
  public String askPassword(final String prompt) {
    // Carries the answer from the event thread back to the caller. It stays null on cancel,
    // without a display and when the wait is interrupted.
    final AtomicReference result = new AtomicReference();
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        JPasswordField field = new JPasswordField(20);
        int answer = JOptionPane.showConfirmDialog(parent(), new Object[] {prompt, field}, "Authentication",
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
          result.set(new String(field.getPassword()));
        }
      }
    });
    return (String) result.get();
  }

  /** Asks a yes/no question; false when the user says no or closes the dialog. */
  public boolean askYesNo(final String question) {
    // Starts as FALSE, so running without a display or being interrupted counts as "no".
    final AtomicReference result = new AtomicReference(Boolean.FALSE);
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        int answer = JOptionPane.showConfirmDialog(parent(), question, "Connection", JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        result.set(Boolean.valueOf(answer == JOptionPane.YES_OPTION));
      }
    });
    return ((Boolean) result.get()).booleanValue();
  }

  /** Shows a message to the user (without owner window). */
  public static void showMessage(final String message) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        JOptionPane.showMessageDialog(null, message, "CalmeLio", JOptionPane.INFORMATION_MESSAGE);
      }
    });
  }

  private Component parent() {
    return host == null ? null : host.getDialogParent();
  }

  private static void runOnEventThread(Runnable dialog) {
    // Without a display the dialog is skipped and the result keeps its initial value.
    if (GraphicsEnvironment.isHeadless()) {
      return;
    }
    // invokeAndWait cannot be called from the event thread, so the dialog runs directly there.
    if (SwingUtilities.isEventDispatchThread()) {
      dialog.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(dialog);
    } catch (InterruptedException e) {
      // Keeps the interrupt flag set; the caller then gets the initial result.
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      // An exception thrown inside the dialog reaches the caller unchecked, with its cause.
      throw new IllegalStateException(e.getCause());
    }
  }
}
