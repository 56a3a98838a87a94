package calmelio;

/**
 * A file visitor that is also told about each directory a walk enters.
 */
public interface ResourceVisitor extends FileVisitor {
  /**
   * Called for each directory the walk enters, in addition to the file visits.
   */
  void visitDirectory(CvsPath directory);
}
