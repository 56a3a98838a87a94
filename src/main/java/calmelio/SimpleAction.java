package calmelio;

/**
 * A command on the rows of an {@link ActionGroup} (register it with {@link ActionGroup#addAction}):
 * the hooks get the group as the entry to act on.
 */
abstract class SimpleAction extends RowSelectionAction {

  private final CommandEntry entry;

  SimpleAction(ActionGroup group) {
    super(group.getSelectionModel());
    // The group is stored as the entry, so the hooks always act on the whole group.
    entry = group;
  }

  protected abstract boolean canPerform(CommandEntry entry);

  protected abstract void perform(CommandEntry entry);

  @Override
  protected final boolean canPerform(SelectionModel model) {
    // The selection model is not consulted; only the entry decides.
    return canPerform(entry);
  }

  @Override
  protected final void perform(SelectionModel model) {
    perform(entry);
  }
}
