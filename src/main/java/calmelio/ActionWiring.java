package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;

/**
 * Connects a project view to the actions of its window: the view toggles are registered and act
 * on the panes, and the given action becomes the Enter action of the directory tree.
 */
public final class ActionWiring {

  /**
   * The same key links the input map entry to the action map entry; both must use it.
   */
  private static final String DEFAULT_ACTION = "calmelio.defaultAction";

  public ActionWiring(ToolAction defaultAction, TreeActions treeActions, ProjectTree tree,
                      MainFrame owner, ActionRegistry registry, ContentPanel viewer,
                      ActionSet actionSet) {
    treeActions.bind(viewer);
    registry.register(ActionIds.SHOW_TREE, treeActions.getShowTreeAction());
    registry.register(ActionIds.SHOW_DETAILS, treeActions.getShowDetailsAction());

    JTree jtree = tree.getTree();
    // Bound in the tree's own focused map: it applies only while the tree has focus, and it takes
    // precedence over Enter bindings of ancestor components.
    jtree.getInputMap(JComponent.WHEN_FOCUSED)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), DEFAULT_ACTION);
    jtree.getActionMap().put(DEFAULT_ACTION, defaultAction);
  }
}
