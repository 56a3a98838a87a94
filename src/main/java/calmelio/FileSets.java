package calmelio;

import java.util.Collections;
import java.util.Set;

/**
 * Creates {@link FileSet}s.
 */
public final class FileSets {
  private FileSets() {
  }

  /** Exactly the given nodes, without what lies below them. */
  public static FileSet of(Set nodes) {
    return new FileSet(nodes, false);
  }

  /** The node with everything below it. */
  public static FileSet single(RepoPath node) {
    return new FileSet(Collections.singleton(node), true);
  }

  /** The nodes with everything below each of them. */
  public static FileSet union(Set nodes) {
    return new FileSet(nodes, true);
  }
}
