package calmelio;

import javax.swing.JComponent;

/**
 * An input whose text can be checked, such as a text field or a message editor.
 */
public interface InputField {

  /** The text entered, trimmed; null when nothing is entered. */
  String getText();

  /** The component the user types into, which gets the focus when the input is invalid. */
  JComponent getComponent();
}
