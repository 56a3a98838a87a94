package calmelio;

/**
 * The default columns of the changed-files table of the history: state icon, name, state text,
 * old and new revision of each {@link FileNode}.
 */
final class DefaultColumnModel extends ColumnSet {
  DefaultColumnModel() {
    super(new FileStateIconColumn(), new FileNameRenderer(), new StatusColumn(), new OldRevisionColumn(),
        new NewRevisionColumn());
  }
}
