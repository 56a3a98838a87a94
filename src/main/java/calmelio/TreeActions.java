package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * The view toggles of a project view: whether the directory tree pane and the detail pane (file
 * table with the CVS state of the files) are shown. Their state is kept per project in the
 * {@link ProjectViewState}.
 */
public final class TreeActions {

  /**
   * This client property key is set on the pane itself, so each pane keeps its own divider place.
   */
  private static final String DIVIDER = "calmelio.dividerLocation";

  private final ToolAction showTree = new ToggleAction("Show Directory Tree",
      "Show or hide the directory tree.");
  private final ToolAction showDetails = new ToggleAction("Show Details",
      "Show or hide the file table; the state of the files is loaded only while it is shown.");
  private ContentPanel panes;

  /** The toggles do not depend on tree, model or settings; the panes come with {@link #bind}. */
  public TreeActions(ProjectTree tree, ProjectTreeModel model, GeneralSettings settings) {
  }

  /** Lets the toggles show and hide the panes of the view. */
  void bind(ContentPanel contentPanel) {
    panes = contentPanel;
  }

  /** The toggle of the directory tree pane. */
  public ToolAction getShowTreeAction() {
    return showTree;
  }

  /** The toggle of the detail pane. */
  public ToolAction getShowDetailsAction() {
    return showDetails;
  }

  public boolean isTreeSelected() {
    return showTree.isChecked();
  }

  public boolean isDetailVisible() {
    return showDetails.isChecked();
  }

  /** Applies the toggles stored for the project. */
  public void restore(ProjectViewState state) {
    showTree.setChecked(state.getActionSettings().isTreeVisible());
    showDetails.setChecked(state.getActionSettings().isDetailVisible());
    apply();
  }

  /** Stores the toggles for the project. */
  public void save(ProjectViewState state) {
    state.getActionSettings().setTreeVisible(isTreeSelected());
    state.getActionSettings().setDetailVisible(isDetailVisible());
  }

  /** Shows or hides the panes as the toggles say; the split gives a hidden pane's room to the other. */
  private void apply() {
    // Before bind, or while the view has no tree pane, the toggles only keep their state; restore
    // applies it later.
    if (panes == null || panes.getTreePane() == null) return;
    setVisible(panes.getTreePane(), isTreeSelected());
    setVisible(panes.getDetailPane(), isDetailVisible());
  }

  /** A pane shown again gets back the divider place it had when it was hidden. */
  private static void setVisible(JComponent pane, boolean visible) {
    // An unchanged pane is left alone, so a divider place taken while it was shown is not
    // overwritten by one taken while hidden.
    if (pane.isVisible() == visible) return;
    JSplitPane split = pane.getParent() instanceof JSplitPane ? (JSplitPane) pane.getParent() : null;
    // The place is taken before hiding, while the divider still sits beside the shown pane.
    if (split != null && !visible) pane.putClientProperty(DIVIDER, split.getDividerLocation());
    pane.setVisible(visible);
    // A pane that was never hidden has no stored place, and the split keeps its divider.
    if (split != null && visible && pane.getClientProperty(DIVIDER) != null) {
      split.setDividerLocation((Integer) pane.getClientProperty(DIVIDER));
    }
    // The split must lay out again to hand the room to the other side.
    if (pane.getParent() != null) pane.getParent().revalidate();
  }

  /** Check box action; the menu item flips its checked state before it runs. */
  private final class ToggleAction extends ToolAction {

    ToggleAction(String name, String description) {
      setName(name);
      setDescription(description);
      setCheckable(true);
      // Both panes start shown until restore applies the project's state.
      setChecked(true);
    }

    @Override
    public void performAction() {
      apply();
    }
  }
}
