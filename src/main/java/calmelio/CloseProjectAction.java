package calmelio;

/**
 * An action that shows the {@link ProfileListDialog}.
 */
public final class CloseProjectAction extends ToolAction {

    private final MainFrame context;


    /**
     * Constructs the action for the given window.
     */
    public CloseProjectAction(MainFrame context) {
        this.context = Assert.notNull(context);
    }


    @Override
    public void performAction() {
        ProfileListDialog.showDialog(context);
    }
}
