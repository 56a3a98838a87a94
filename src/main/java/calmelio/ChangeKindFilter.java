package calmelio;

/**
 * Accepts or rejects change kinds of working-copy files.
 */
public interface ChangeKindFilter {
  /**
   * True keeps files of that kind.
   */
  boolean accepts(ChangeKind kind);
}
