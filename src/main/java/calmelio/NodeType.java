package calmelio;

/**
 * What a node of the working-copy tree is on disk.
 */
public enum NodeType {
  ROOT, DIRECTORY, FILE, SYMLINK
}
