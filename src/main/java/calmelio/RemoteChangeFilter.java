package calmelio;

/**
 * Accepts only unversioned or ignored items.
 */
class RemoteChangeFilter implements ChangeKindFilter {
  final RepositoryCompareAction action;

  RemoteChangeFilter(RepositoryCompareAction action) {
    this.action = action;
  }

  /**
   * Returns if this rule accepts the specified change.
   */
  @Override
  public boolean accepts( ChangeKind kind ) {
    return kind == ChangeKind.UNVERSIONED || kind == ChangeKind.IGNORED;
  }
}
