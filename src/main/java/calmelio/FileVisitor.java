package calmelio;

/**
 * Receives the files found by a {@link FileWalker}.
 */
public interface FileVisitor {
  /**
   * @param file        the file, relative to the walk's base
   * @param fileInfo    its line from CVS/Entries, or null when the file is not versioned
   * @param isSimulated true when the file was reported without being present on disk
   */
  void visitFile(CvsFile file, EntryInfo fileInfo, boolean isSimulated);
}
