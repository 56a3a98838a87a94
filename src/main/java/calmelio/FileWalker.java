package calmelio;

import java.io.IOException;

/**
 * Walks a set of working-copy files and reports each one to a visitor.
 */
public interface FileWalker {
  /**
   * @throws IOException   when an admin file cannot be read
   * @throws WalkException when a walked directory is no CVS working directory
   */
  void walk(FileVisitor visitor) throws IOException, WalkException;
}
