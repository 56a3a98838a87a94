package calmelio;

import java.io.File;

/**
 * Lets the user pick a file.
 */
public interface FileChooser {

  /** Shows the chooser over the owner, starting at the given file; null when cancelled. */
  File showDialog(DialogHost owner, File selectedFile);
}
