/*
 * Settings page that edits a ConnectionSettings object through a logging checkbox, two minute
 * spinners, an SSH-cache checkbox and a nested proxy panel. The widgets are fields, so
 * loadSettings and saveSettings work whether or not getComponent has run. getComponent binds them
 * to a fresh PanelContext before building the grid. The panel listens to the SSH checkbox and
 * enables the close-delay spinner only while that box is selected.
 */
package calmelio;

import javax.swing.JComponent;

final class ConnectionSettingsPanel implements EventHandler, Page {

    private final CheckBox loggingCheckbox = new CheckBox(PreferencesTexts.getLogConnectionLabel());
    /**
     * Spinner bounds 1..60 match the clamp in ConnectionSettings.setConnectionTimeout.
     */
    private final NumberSpinner connectionTimeoutSpinner = NumberSpinner.create(
            PreferencesTexts.getTimeoutLabel(), PreferencesTexts.getMinutesUnit(), 1, 60
    );
    private final CheckBox sshCacheCheckbox = new CheckBox(PreferencesTexts.getCacheSsh2Label());
    /**
     * Bounds 1..15 match the clamp in setSshDelayedCloseTimeout.
     */
    private final NumberSpinner sshDelayedCloseSpinner = NumberSpinner.create(
            PreferencesTexts.getDisconnectIdleLabel(), PreferencesTexts.getMinutesUnit(), 1, 15
    );
    private final ProxySettingsPanel proxyPanel = new ProxySettingsPanel();

    public ConnectionSettingsPanel() {
        this.sshCacheCheckbox.addListener(this);
        // Sets the spinner's initial enabled state, since no change event has fired yet.
        this.updateSpinnerEnabled();
    }

    @Override
    public JComponent getComponent() {
        PanelContext context = PanelContext.create();
        this.loggingCheckbox.bind(context);
        this.connectionTimeoutSpinner.bind(context);
        this.sshCacheCheckbox.bind(context);
        this.sshDelayedCloseSpinner.bind(context);
        this.proxyPanel.addToContext(context);
        context.finish();

        FormBuilder formBuilder = new FormBuilder();
        // Column 0 is only an indent four standard gaps wide, and column 1 grows; items spanning
        // both columns start flush left, while items placed in column 1 alone appear indented.
        formBuilder.addColumnGap(LayoutSettings.current().gap() * 4);
        formBuilder.addGrowColumn();

        // Six content rows at 0, 2, 4, 6, 8 and 10 with gap rows between them, holding logging,
        // description, timeout, SSH cache, close delay and proxy.
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addComponent(
                TextBlock.create(
                        PreferencesTexts.getConnectionDescription(), TextStyle.regular(), 400
                ), 2, 1
        );
        formBuilder.addComponent(this.loggingCheckbox.getComponent(), 0, 0, 1, 2);
        formBuilder.addComponent(FormBuilder.createRowPanel(this.connectionTimeoutSpinner), 4, 0, 1, 2);
        formBuilder.addComponent(this.sshCacheCheckbox.getComponent(), 6, 0, 1, 2);
        // Only this row sits in column 1 alone, indenting the close delay under the SSH checkbox
        // it depends on.
        formBuilder.addComponent(FormBuilder.createRowPanel(this.sshDelayedCloseSpinner), 8, 1);
        formBuilder.addComponent(this.proxyPanel.getComponent(), 10, 0, 1, 2);

        return formBuilder.build();
    }

    @Override
    public String getTitle() {
        return PreferencesTexts.getConnectionLabel();
    }

    @Override
    public void handle(ChangeSource event) {
        // The SSH checkbox is the only source registered, so every event re-evaluates the
        // spinner's enabled state.
        this.updateSpinnerEnabled();
    }

    public void loadSettings(ConnectionSettings settings) {
        this.loggingCheckbox.setValue(settings.isLoggingEnabled());
        this.connectionTimeoutSpinner.setValue(settings.getConnectionTimeout());
        this.sshCacheCheckbox.setValue(settings.isSshConnectionCacheEnabled());
        this.sshDelayedCloseSpinner.setValue(settings.getSshDelayedCloseTimeout());
        this.proxyPanel.load(settings.getProxySettings());
    }

    public void saveSettings(ConnectionSettings settings) throws ValidationException {
        // Typed numbers out of range are refused before anything is stored.
        this.connectionTimeoutSpinner.commit();
        // Both commits run before any setter, so a refused value leaves the settings object
        // untouched.
        this.sshDelayedCloseSpinner.commit();
        settings.setLoggingEnabled(this.loggingCheckbox.getValue());
        settings.setConnectionTimeout(this.connectionTimeoutSpinner.getValue());
        settings.setSshConnectionCacheEnabled(this.sshCacheCheckbox.getValue());
        settings.setSshDelayedCloseTimeout(this.sshDelayedCloseSpinner.getValue());
        this.proxyPanel.save(settings.getProxySettings());
    }

    // The close delay only applies while the SSH connection cache is enabled.
    private void updateSpinnerEnabled() {
        this.sshDelayedCloseSpinner.setEnabled(this.sshCacheCheckbox.isSelected());
    }



}
