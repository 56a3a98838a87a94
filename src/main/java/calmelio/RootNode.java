package calmelio;

import java.io.File;

/**
 * The root of a project's working-copy tree: the project directory, filled by a
 * {@link RootScanner}.
 */
public final class RootNode extends RepoPath {
  private NodeState state;

  private RootNode(File directory) {
    // The root has no parent.
    super(null, directory.getName(), directory, NodeType.ROOT, NodeKind.ROOT);
    // Decided from the disk once, at creation; only the scanner changes it afterwards.
    this.state = directory.isDirectory() ? NodeState.UNSCANNED : NodeState.MISSING;
  }

  /** The root for the given project directory; its state is MISSING when it is no directory. */
  public static RootNode forDirectory(File directory) {
    // Made absolute first, so getFile of the root is absolute.
    return new RootNode(directory.getAbsoluteFile());
  }

  public NodeState getState() {
    return state;
  }

  void setState(NodeState state) {
    this.state = state;
  }
}
