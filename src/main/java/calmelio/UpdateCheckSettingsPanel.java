package calmelio;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Update check settings page.
 */
public final class UpdateCheckSettingsPanel implements Page {
    private final CheckBox form;
    private final ComboBox intervalBox;
    private final JLabel lastCheckLabel;
    private final ProxyPanel proxyPanel;

    /**
     * Constructor.
     *
     * @param applicationVersion the text passed on to the proxy panel
     * @param forceOff           true to disable the controls and select the "never" interval, false to allow changes
     */
    public UpdateCheckSettingsPanel(String applicationVersion, boolean forceOff) {
        // When forceOff is set, the controls are disabled so the user cannot turn checking back
        // on.
        form = new CheckBox(Labels.translate(Messages.getEnableLabel()));
        form.setEnabled(!forceOff);
        // Unchecked until loadSettings takes the stored value, which it does only if the box is
        // enabled.
        form.setSelected(false);

        intervalBox = new ComboBox("");
        intervalBox.setItems(CheckInterval.choices());
        intervalBox.setEnabled(!forceOff);
        if (forceOff) {
            intervalBox.setSelectedItem(CheckInterval.NEVER);
        }

        lastCheckLabel = new JLabel();
        lastCheckLabel.setFont(TextStyle.hint());
        proxyPanel = new ProxyPanel(applicationVersion);

        // Ties the interval box to the check box, so the interval follows the check box state.
        Bindings.bindAll(form, new Binding[]{Bindings.bind(intervalBox)});
    }

    @Override
    public JComponent getComponent() {
        // Controls are bound and the context applied before the layout is built, so initial states
        // are in place.
        PanelContext panelContext = PanelContext.create();
        form.bind(panelContext);
        intervalBox.bind(panelContext);
        proxyPanel.setListener(panelContext);
        panelContext.finish();

        FormBuilder builder = new FormBuilder();

        builder.addColumn();
        builder.addColumnGap();
        builder.addGrowColumn();

        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();

        // Row and column indexes refer to the rows and gaps declared above; the label and proxy
        // panel span three columns.
        builder.addComponent(form.getComponent(), 0, 0);

        builder.addComponent(intervalBox.getComponent(), 0, 2, 1, 1, true, true, true, false);

        builder.addComponent(lastCheckLabel, 2, 0, 1, 3, true, true, true, false);

        builder.addComponent(proxyPanel.getComponent(), 4, 0, 1, 3);

        return builder.build();
    }

    @Override
    public String getTitle() {
        return Messages.getTitle();
    }

    /**
     * Loads the settings.
     *
     * @param settings the settings to load
     */
    public void loadSettings(UpdateCheckSettings settings) {
        // Stored values are loaded only when the check box is enabled (not forced off).
        if (form.isEnabled()) {
            form.setSelected(settings.isEnabled());
            intervalBox.setSelectedItem(settings.getCheckInterval());
        }
        Date lastCheckTime = settings.getLastCheckTime();
        // Without a recorded check the label keeps its previous text.
        if (lastCheckTime != null) {
            lastCheckLabel.setText(Messages.formatDate(lastCheckTime, DateFormat.getDateInstance(DateFormat.LONG)));
        }
        proxyPanel.loadFrom(settings.getProxy());
    }

    /**
     * Saves the settings.
     *
     * @param settings the settings to save into
     */
    public void saveSettings(UpdateCheckSettings settings) throws ValidationException {
        // A ValidationException from the proxy panel can occur after enabled and interval have
        // already been written.
        settings.setEnabled(form.isSelected());
        settings.setCheckInterval((CheckInterval) intervalBox.getSelectedItem());
        proxyPanel.saveTo(settings.getProxy());
    }
}
