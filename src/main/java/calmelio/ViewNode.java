package calmelio;

/**
 * A selected node of a repository view: a directory or a file, with the working-copy node it
 * corresponds to, if any.
 */
public interface ViewNode {

  /**
   * ViewConfig's directory selection answers true here and false to isFile.
   */
  boolean isDirectory();

  boolean isFile();

  /** The working-copy directory of a directory node, null if it has none. */
  RepoPath getDirectoryPath();

  /** The working-copy file of a file node, null if it has none. */
  RepoPath getFilePath();
}
