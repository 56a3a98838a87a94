package calmelio;

/**
 * A command on all selected rows of a group.
 */
abstract class GroupAction extends SimpleAction {

  GroupAction(ActionGroup group) {
    // Only passes the group on to SimpleAction.
    super(group);
  }
}
