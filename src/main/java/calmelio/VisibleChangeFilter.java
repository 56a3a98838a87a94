package calmelio;

/**
 * Accepts every kind except conflict and unchanged.
 */
class VisibleChangeFilter implements ChangeKindFilter {
  final RepositoryCompareAction action;

  VisibleChangeFilter(RepositoryCompareAction action) {
    this.action = action;
  }

  /**
   * Returns if this rule accepts the specified change.
   */
  @Override
  public boolean accepts( ChangeKind kind ) {
    return kind != ChangeKind.CONFLICT && kind != ChangeKind.UNCHANGED;
  }
}
