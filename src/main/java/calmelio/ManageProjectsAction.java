package calmelio;

/**
 * An action that shows the {@link ProjectListDialog}.
 */
public final class ManageProjectsAction extends ToolAction {

    private final MainFrame window;


    /**
     * Constructs the action for the given window.
     */
    public ManageProjectsAction(MainFrame window) {
        this.window = Assert.notNull(window);
    }


    @Override
    public void performAction() {
        ProjectListDialog.showDialog(window);
    }
}
