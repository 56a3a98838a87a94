package calmelio;

/**
 * An action that shows the {@link ProfileListDialog}.
 */
public final class CloseProjectAction extends ToolAction {

    private final AppWindow context;


    /**
     * Constructs the action for the given window.
     */
    public CloseProjectAction(AppWindow context) {
        this.context = (AppWindow) Assert.notNull(context);
    }


    @Override
    public void performAction() {
        ProfileListDialog.showDialog(context);
    }
}
