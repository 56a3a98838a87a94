package calmelio;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wraps a SettingsPanel in a settings dialog.
 */
public final class TextViewSettingsDialog
extends ConfirmDialog {
    private final JCheckBox defaultCheckBox;
    private final SettingsPanel panel;

    public TextViewSettingsDialog(ErrorHandler reporter, SettingsPanel panel) {
        super(reporter);
        this.panel = Assert.notNull(panel);
        this.defaultCheckBox = new JCheckBox(SettingsStrings.getMakeDefaultLabel());
        this.setTitle(SettingsStrings.getSettingsLabel());
        this.showFirstStep();
    }

    /**
     * The panel loads its values each time the dialog is shown.
     */
    @Override
    protected void onShow() {
        super.onShow();
        this.panel.reset();
    }

    /**
     * The make-default box is registered before the panel's controls, and the context is finished
     * before the component is built.
     */
    @Override
    protected JComponent createPanel() {
        PanelContext context = PanelContext.create();
        context.add(this.defaultCheckBox);
        this.panel.addTo(context);
        context.finish();
        JComponent component = this.panel.getComponent();
        // The check box is shown below the panel only for panels that support make-default.
        if (!this.panel.hasMakeDefault()) {
            return component;
        }
        JPanel content = new JPanel(new BorderLayout(0, LayoutSettings.current().gap()));
        content.add(component, BorderLayout.CENTER);
        content.add(this.defaultCheckBox, BorderLayout.SOUTH);
        return content;
    }

    /**
     * Reads the check box first. If apply fails validation, the error is shown by the reporter
     * and the dialog stays open, before setDefault runs.
     */
    @Override
    protected void apply() throws ValidationException {
        boolean makeDefault = this.defaultCheckBox.isSelected();
        this.panel.apply();
        this.panel.setDefault(makeDefault);
    }
}
