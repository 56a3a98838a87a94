/*
 * Action that copies the output text area's selection to the system clipboard.
 */
package calmelio;

class CopyAction extends ToolAction {
    final OutputPane output;

    CopyAction(OutputPane outputPane) {
        output = outputPane;
    }

    @Override
    public void performAction() {
        output.textArea.copy();
    }
}
