package calmelio;

/**
 * Opens the settings dialog for one panel and refreshes the owner only when showDialog returns
 * true. The owner is the view that shows the settings; running it refreshes the view.
 */
public final class SettingsAction
extends ToolAction {
    private final Runnable owner;
    private final ErrorHandler reporter;
    private final DialogHost context;
    private final SettingsPanel panel;

    public SettingsAction(SettingsPanel panel, Runnable owner, ErrorHandler reporter, DialogHost context) {
        this.panel = Assert.notNull(panel);
        this.owner = Assert.notNull(owner);
        this.reporter = Assert.notNull(reporter);
        this.context = Assert.notNull(context);
        this.setEnabled(true);
    }

    @Override
    public void performAction() {
        if (!Dialogs.showDialog(new TextViewSettingsDialog(this.reporter, this.panel), this.context)) {
            return;
        }
        this.owner.run();
    }
}
