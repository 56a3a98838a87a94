package calmelio;

/**
 * Load state of a project root.
 */
public enum NodeState {
  /** Not scanned yet. */
  UNSCANNED,
  /** Scanned from disk. */
  SCANNED,
  /** The root directory does not exist. */
  MISSING
}
