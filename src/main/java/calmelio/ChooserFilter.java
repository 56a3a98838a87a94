package calmelio;

import java.io.File;

/**
 * A filter of a file chooser: the files it accepts and the name it is listed under.
 */
public interface ChooserFilter {

  /**
   * The name the chooser lists the filter under.
   */
  String getDisplayName();

  /** The patterns of the filter as given, e.g. "*.diff;*.patch". */
  String getSpec();

  /**
   * True if the chooser shows the file under this filter.
   */
  boolean accepts(File file);
}
