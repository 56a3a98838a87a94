package calmelio;

import javax.swing.JComponent;

/**
 * The part of a dialog where the user enters a log message.
 */
interface MessagePanel {

  /** The message, trimmed; null when none was entered. */
  String getMessage();

  void setMessage(String message);

  /** Gives the panel's labels and buttons their mnemonics. */
  void register(PanelContext context);

  /** The component that gets the focus when the dialog opens. */
  JComponent getFocusComponent();

  void setEnabled(boolean enabled);

  /** Rejects a message that cannot be sent. */
  void validate() throws ValidationException;

  JComponent createComponent();
}
