package calmelio;

/**
 * An action to clear the entire output pane.
 */
final class ClearAllAction extends ToolAction {

    /**
     * The output pane whose text area this action empties.
     */
    final OutputPane outputPane;


    /**
     * Constructs an action to invoke Clear All on the output pane.
     *
     * @param outputPane output pane containing the text to clear
     */
    ClearAllAction(OutputPane outputPane) {
        this.outputPane = outputPane;

        // metadata
        setName(ActionTexts.getClearAllName());
        setDescription(ActionTexts.getClearAllDescription());
        setIcon(Icons.clearIcon());
    }


    @Override
    public void performAction() {
        // Setting null text on a Swing text component leaves it empty.
        outputPane.textArea.setText(null);
    }
}
