package calmelio;

import javax.swing.JComponent;

/**
 * Extra controls shown beside the file list of a file chooser.
 */
public interface FileAccessory {

  /**
   * The component placed beside the chooser's file list.
   */
  JComponent getComponent();
}
