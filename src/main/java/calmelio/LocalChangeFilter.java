package calmelio;

/**
 * Accepts only missing items.
 */
class LocalChangeFilter implements ChangeKindFilter {
  final RepositoryCompareAction action;

  LocalChangeFilter(RepositoryCompareAction action) {
    this.action = action;
  }

  /**
   * Returns if this rule accepts the specified change.
   */
  @Override
  public boolean accepts( ChangeKind kind ) {
    return kind == ChangeKind.MISSING;
  }
}
