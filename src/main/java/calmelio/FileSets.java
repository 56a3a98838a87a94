package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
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

  /**
   * Exactly the given request file (a CvsPath relative to the request's base directory) when CVS
   * knows it there; empty when not, as for the module an export writes.
   */
  public static FileSet fromFile(CvsPath file, RequestEnvironment env) throws IOException {
    // The path is known when it is a working directory or when its parent's CVS/Entries lists it.
    // && binds tighter than ||.
    boolean known = new File(env.getFileMapper().resolve(file.getPath()), "CVS/Entries").isFile()
        || file.getParent() != null && env.getAdminArea().getEntries(file.getParent()).find(file.getName()) != null;
    return known ? collect(Collections.singleton(file), false, env) : of(Collections.emptySet());
  }

  /** Exactly the given request paths (CvsPaths relative to the request's base directory). */
  public static FileSet fromFiles(Collection paths, RequestEnvironment env) throws IOException {
    return collect(paths, false, env);
  }

  /**
   * The nodes of the given request paths (CvsPaths relative to the request's base directory);
   * with <code>recursive</code> everything below them belongs to the set too.
   *
   * @throws IOException when a path is neither on disk nor in its directory's CVS/Entries
   */
  public static FileSet collect(Collection paths, boolean recursive, RequestEnvironment env) throws IOException {
    File base = env.getBaseDirectory().getLocalDirectory();
    RepoPath root = RootNode.forDirectory(base);
    Set nodes = new HashSet();
    for (Iterator it = paths.iterator(); it.hasNext();) {
      CvsPath path = (CvsPath) it.next();
      File file = env.getFileMapper().resolve(path.getPath());
      // A path that is neither on disk nor listed in its parent's Entries fails the whole call
      // with FileNotFoundException.
      if (!file.exists() && (path.getParent() == null || env.getAdminArea().getEntries(path.getParent()).find(path.getName()) == null)) {
        throw new java.io.FileNotFoundException(file.getPath());
      }
      RepoPath node = root;
      // The empty path stands for the base directory and yields the root node itself.
      String[] segments = path.getPath().length() == 0 ? new String[0] : path.getPath().split("/");
      for (int i = 0; i < segments.length; i++) {
        boolean last = i == segments.length - 1;
        // Only the last segment can be a FILE, and only when it is not a directory on disk, so a
        // missing file still becomes FILE. For example, "a/b.txt" gives root, then a (DIRECTORY),
        // then b.txt (FILE).
        NodeType type = last && !file.isDirectory() ? NodeType.FILE : NodeType.DIRECTORY;
        node = node.createChild(segments[i], type, NodeKind.VERSIONED);
      }
      nodes.add(node);
    }
    return new FileSet(nodes, recursive);
  }
}
