package calmelio;

import javax.swing.KeyStroke;

/**
 * Holds a keystroke; listeners hear every change.
 */
interface KeyStrokeModel {

  /** The keystroke, null for none. */
  KeyStroke getKeyStroke();

  /**
   * The listener is told of every change, also of one set by the program.
   */
  void addListener(EventHandler listener);
}
