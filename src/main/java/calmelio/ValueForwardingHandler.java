/*
 * On each change, copies the check box state into the action's selected flag before running the
 * action.
 */
package calmelio;

class ValueForwardingHandler implements EventHandler {
    final CheckBox source;
    final SwingAction action;

    ValueForwardingHandler(CheckBox source, SwingAction action) {
        this.source = source;
        this.action = action;
    }

    @Override
    public void handle(ChangeSource e) {
        action.setSelected(source.isSelected());
        action.run();
    }
}
