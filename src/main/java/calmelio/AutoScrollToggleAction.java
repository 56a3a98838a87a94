/*
 * Menu toggle that copies its checked state into the output pane's autoScroll flag.
 */
package calmelio;

class AutoScrollToggleAction extends ToolAction {
    final OutputPane output;

    AutoScrollToggleAction(OutputPane outputPane) {
        output = outputPane;
    }

    @Override
    public void performAction() {
        output.autoScroll = isChecked();
    }
}
