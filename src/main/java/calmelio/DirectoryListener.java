package calmelio;

/**
 * Is told about each directory a walk enters.
 */
public interface DirectoryListener {
  /**
   * Called with the path of each directory as the walk enters it.
   */
  void directoryFound(CvsPath directory);
}
