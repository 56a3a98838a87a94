package calmelio;

/**
 * An entry of the history menu of an {@link EditorWithHistory}; the editor sets itself as the
 * target when the menu is installed.
 */
abstract class HistoryMenuAction extends SwingAction {
  private EditorWithHistory target;

  protected final void setName(String name) {
    setText(name);
  }

  protected final void setToolTip(String toolTip) {
    // An empty tool tip is stored as null, so no empty tip pops up.
    putValue(SHORT_DESCRIPTION, toolTip.isEmpty() ? null : toolTip);
  }

  final void setTarget(EditorWithHistory target) {
    this.target = target;
  }

  @Override
  public final void run() {
    // Does nothing before setTarget has been called, or when mayReplace returns false.
    if (target != null && target.mayReplace()) {
      perform(target);
    }
  }

  /** Applies the entry to the editor. */
  protected abstract void perform(EditorWithHistory panel);
}
