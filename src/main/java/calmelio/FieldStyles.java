package calmelio;

/** Widths of the tag and branch name fields of the tag dialogs, in characters. */
final class FieldStyles {
  /** The branch name of the create-branch dialog. */
  static final FieldStyles NEW_BRANCH_NAME = new FieldStyles(20);
  /** The tag name of the add-tag dialog. */
  static final FieldStyles NEW_TAG_NAME = new FieldStyles(25);
  /** Tag names chosen as a source, and the tag to remove. */
  static final FieldStyles TAG_NAME = new FieldStyles(15);

  private final int columns;

  /**
   * Private, so the three constants are the only instances.
   */
  private FieldStyles(int columns) {
    this.columns = columns;
  }

  int getColumns() {
    return columns;
  }
}
