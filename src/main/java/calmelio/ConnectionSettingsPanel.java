package calmelio;

import javax.swing.JComponent;

final class ConnectionSettingsPanel implements EventHandler, Page {

    private final CheckBox loggingCheckbox = new CheckBox(PreferencesTexts.getLogConnectionLabel());
    /**
     * The spinner ranges match the clamping done in ConnectionSettings.
     */
    private final NumberSpinner connectionTimeoutSpinner = NumberSpinners.create(
            PreferencesTexts.getTimeoutLabel(), PreferencesTexts.getMinutesUnit(), 1, 60
    );
    private final CheckBox sshCacheCheckbox = new CheckBox(PreferencesTexts.getCacheSsh2Label());
    private final NumberSpinner sshDelayedCloseSpinner = NumberSpinners.create(
            PreferencesTexts.getDisconnectIdleLabel(), PreferencesTexts.getMinutesUnit(), 1, 15
    );
    private final ProxySettingsPanel proxyPanel = new ProxySettingsPanel();

    /**
     * Sets the initial enabled state before any event has fired.
     */
    public ConnectionSettingsPanel() {
        this.sshCacheCheckbox.addListener(this);
        this.updateSpinnerEnabled();
    }

    @Override
    public JComponent getComponent() {
        PanelContext context = PanelContext.createDefault();
        this.loggingCheckbox.bind(context);
        this.connectionTimeoutSpinner.getEditor().bind(context);
        this.sshCacheCheckbox.bind(context);
        this.sshDelayedCloseSpinner.getEditor().bind(context);
        this.proxyPanel.bind(context);

        FormBuilder formBuilder = new FormBuilder();
        formBuilder.setMargins();
        formBuilder.setVerticalGap(LayoutSettings.getInstance().getSpacing());

        formBuilder.addRowGap();
        formBuilder.addColumnGap();
        formBuilder.addRowGap();
        formBuilder.addSpacer();
        formBuilder.addRowGap();
        formBuilder.addSpacer();
        formBuilder.addRowGap();
        formBuilder.addColumnGap();
        formBuilder.addRowGap();
        formBuilder.addSpacer();

        formBuilder.addRowGap();
        formBuilder.addComponent(
                TextBlock.create(
                        PreferencesTexts.getConnectionDescription(), TextStyle.getDefault(), 400
                ), 2, 1
        );
        // Rows use even indices, and the odd rows are gaps. The close-delay spinner sits in column
        // 1 only, so it appears indented under the SSH cache checkbox.
        formBuilder.addComponentSpan(this.loggingCheckbox.getComponent(), 0, 0, 1, 2);
        formBuilder.addComponentSpan(FormBuilder.createRowPanel(this.connectionTimeoutSpinner.getEditor()), 4, 0, 1, 2);
        formBuilder.addComponentSpan(this.sshCacheCheckbox.getComponent(), 6, 0, 1, 2);
        formBuilder.addComponent(FormBuilder.createRowPanel(this.sshDelayedCloseSpinner.getEditor()), 8, 1);
        formBuilder.addComponentSpan(this.proxyPanel.getComponent(), 10, 0, 1, 2);

        return formBuilder.build();
    }

    @Override
    public String getTitle() {
        return PreferencesTexts.getConnectionLabel();
    }

    @Override
    public void handle(EditorSpec event) {
        this.updateSpinnerEnabled();
    }

    /**
     * The spinners receive values that have already been clamped.
     */
    public void loadSettings(ConnectionSettings settings) {
        this.loggingCheckbox.setValue(settings.isLoggingEnabled());
        this.connectionTimeoutSpinner.setValue(settings.getConnectionTimeout());
        this.sshCacheCheckbox.setValue(settings.isSshConnectionCacheEnabled());
        this.sshDelayedCloseSpinner.setValue(settings.getSshDelayedCloseTimeout());
        this.proxyPanel.load(settings.getProxySettings());
    }

    /**
     * Values pass through the setters, which clamp them again.
     */
    public void saveSettings(ConnectionSettings settings) throws ValidationException {
        settings.setLoggingEnabled(this.loggingCheckbox.getValue());
        settings.setConnectionTimeout(this.connectionTimeoutSpinner.getValue());
        settings.setSshConnectionCacheEnabled(this.sshCacheCheckbox.getValue());
        settings.setSshDelayedCloseTimeout(this.sshDelayedCloseSpinner.getValue());
        this.proxyPanel.save(settings.getProxySettings());
    }

    // The close delay only applies while the SSH connection cache is enabled.
    private void updateSpinnerEnabled() {
        this.sshDelayedCloseSpinner.getEditor().setEnabled(this.sshCacheCheckbox.getValue());
    }



}
