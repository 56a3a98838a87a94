package calmelio;

import java.util.Set;

/**
 * Makes the message panel of a dialog.
 */
interface MessagePanelFactory {

  /**
   * @param files the files the message is about (java.io.File), offered for completion
   */
  MessagePanel createPanel(Set files);
}
