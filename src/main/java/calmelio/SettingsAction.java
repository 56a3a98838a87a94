package calmelio;

/**
 * Opens the settings dialog for one panel and refreshes the owner only when showDialog returns
 * true.
 */
public final class SettingsAction
extends ToolAction {
    private final AcceleratorSettingsPanel owner;
    private final ErrorHandler reporter;
    private final DialogHost context;
    private final SettingsPanel panel;

    public SettingsAction(SettingsPanel panel, AcceleratorSettingsPanel owner, ErrorHandler reporter, DialogHost context) {
        this.panel = (SettingsPanel)Assert.notNull(panel);
        this.owner = (AcceleratorSettingsPanel)Assert.notNull(owner);
        this.reporter = (ErrorHandler)Assert.notNull(reporter);
        this.context = (DialogHost)Assert.notNull(context);
        this.setEnabled(true);
    }

    @Override
    public void performAction() {
        if (!Dialogs.showDialog(new TextViewSettingsDialog(this.reporter, this.panel), this.context)) {
            return;
        }
        this.owner.refresh();
    }
}
