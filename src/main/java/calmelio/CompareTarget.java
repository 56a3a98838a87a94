package calmelio;

import java.io.File;

/**
 * One side of a file comparison: a file with a label.
 */
public interface CompareTarget {
  /**
   * The file read for the comparison, and for a writable right side also the file saved to.
   */
  File getFile();

  String getLabel();

  /** True when the file can be read for the comparison now. */
  boolean isAvailable();

  /** True when edits of this side may be saved to the file. */
  boolean isWritable();
}
