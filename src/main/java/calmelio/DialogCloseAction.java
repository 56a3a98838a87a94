package calmelio;

/**
 * Ends a dialog with a fixed result, e.g. Close or Cancel.
 */
public final class DialogCloseAction extends SwingAction {
  private final Dialog dialog;
  private final int result;

  public DialogCloseAction(Dialog dialog, String text, int result) {
    this.dialog = dialog;
    this.result = result;
    setText(text);
  }

  @Override
  public void run() {
    // setResult also hides the dialog's window, which ends showModal.
    dialog.setResult(result);
  }
}
