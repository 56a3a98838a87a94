package calmelio;

/**
 * Inserts a separator before the selected tool bar entry, or at the end without a selection.
 */
final class SeparatorAction extends RowSelectionAction {

  private final ToolbarBuilder owner;
  private final ToolbarLayout layout;

  SeparatorAction(ToolbarBuilder owner, SelectionModel selection, ToolbarLayout layout) {
    super(selection);
    this.owner = owner;
    this.layout = layout;
  }

  @Override
  protected boolean canPerform(SelectionModel model) {
    // Always enabled: with no selection the separator is appended at the end.
    return true;
  }

  @Override
  protected void perform(SelectionModel model) {
    Object selected = model.getSelection();
    int index = selected != null ? layout.indexOf(selected) : layout.getRowCount();
    ToolbarEntry separator = owner.createBlankEntry();
    layout.insert(index, separator);
    // The new separator becomes the selection, so the next insert goes directly before it.
    TableUtils.selectItem(model.getTable(), separator);
  }
}
