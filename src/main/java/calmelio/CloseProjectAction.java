package calmelio;

/**
 * An action that shows the {@link ProfileListDialog}.
 */
public final class CloseProjectAction extends ToolAction {

    private final MainFrame window;


    /**
     * Constructs the action for the given window.
     */
    public CloseProjectAction(MainFrame window) {
        this.window = Assert.notNull(window);
    }


    @Override
    public void performAction() {
        ProfileListDialog.showDialog(window);
    }
}
