package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * A selected node of the project tree, as the tag actions address it: by its path in the working
 * copy, or by its path in the repository.
 */
final class FileItem {
  private final RepoPath node;

  private FileItem(RepoPath node) {
    this.node = Assert.notNull(node);
  }

  /** The item for a node of the selection (a RepoPath). */
  static FileItem of(Object node) {
    // The node must be a RepoPath, or a ClassCastException is thrown.
    return new FileItem((RepoPath) node);
  }

  /** Whether the item is known only from the repository. */
  public boolean isRemote() {
    return node.getKind() == NodeKind.REMOTE_ONLY;
  }

  /** The path relative to the root of the project tree ("" for the root). */
  public CvsPath getFile() {
    return new CvsPath(node.getPath());
  }

  /**
   * The repository paths of the item (relative to the repository root, e.g. "proj/sub"), read
   * from the CVS/Repository file of its working-copy directory; they address also the files that
   * are not available locally.
   */
  public Collection getTargets() {
    File file = node.getFile();
    // A file's repository path is read from the CVS folder of the directory that holds it.
    File directory = file.isDirectory() ? file : file.getParentFile();
    try {
      String repository = CvsReader.readLine(new File(directory, "CVS/Repository")).trim();
      if (repository.startsWith("/")) {
        // Older clients store the absolute path: the root path is the end of CVS/Root.
        String root = CvsReader.readLine(new File(directory, "CVS/Root")).trim();
        // After the last colon: ":ext:host:/var/cvs" gives "/var/cvs".
        String rootPath = root.substring(root.lastIndexOf(':') + 1);
        // From the first slash on, so a port before the path is dropped: "2401/var/cvs" gives
        // "/var/cvs".
        rootPath = rootPath.substring(rootPath.indexOf('/'));
        // "/var/cvs/proj/sub" relative to "/var/cvs" gives "proj/sub".
        repository = PathUtil.relative(rootPath, repository);
      }
      return Collections.singletonList(file.isDirectory() ? repository : PathUtil.resolve(repository, file.getName()));
    } catch (IOException e) {
      // Not a CVS working directory: the item has no repository path.
      return Collections.emptyList();
    }
  }
}
