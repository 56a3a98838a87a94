package calmelio;

/**
 * The default columns of the changed-files table of the history: state icon, file name, state
 * text, old and new revision of each {@link FileNode}.
 */
final class DefaultColumnModel extends ColumnSet {
  DefaultColumnModel() {
    // Columns appear in the order passed; the name column shows each entry's own name.
    super(new FileStateIconColumn(), new NamedRenderer("Name") {
      @Override
      protected String labelOf(TreeEntry entry) {
        return entry.getName();
      }
    }, new StatusColumn(), new OldRevisionColumn(), new NewRevisionColumn());
  }
}
