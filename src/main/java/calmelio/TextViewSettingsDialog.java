package calmelio;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Wraps a SettingsPanel in a non-resizable settings dialog.
 */
public final class TextViewSettingsDialog
extends DialogBase {
    private final ErrorHandler reporter;
    private final JCheckBox defaultCheckBox;
    private final SettingsPanel panel;

    public TextViewSettingsDialog(ErrorHandler reporter, SettingsPanel panel) {
        this.reporter = (ErrorHandler)Assert.notNull(reporter);
        this.panel = (SettingsPanel)Assert.notNull(panel);
        this.defaultCheckBox = new JCheckBox(SettingsStrings.getMakeDefaultLabel());
        this.setDialogTitle(SettingsStrings.getSettingsLabel());
        this.setDialogResizable(false);
    }

    @Override
    protected void onReset() {
        super.onReset();
        this.panel.reset();
    }

    /**
     * The make-default box is registered before the panel's controls, and the context is finished
     * before the component is built.
     */
    @Override
    protected JComponent createComponent() {
        PanelContext context = PanelContext.create();
        context.register(this.defaultCheckBox);
        this.panel.addTo(context);
        context.finish();
        return this.panel.getComponent();
    }

    /**
     * Reads the check box first. If apply fails validation, the error is shown and the method
     * returns before setDefault and the base save.
     */
    @Override
    protected void onSave() {
        boolean makeDefault = this.defaultCheckBox.isSelected();
        try {
            this.panel.apply();
        }
        catch (ValidationException e) {
            this.reporter.showError(e);
            return;
        }
        this.panel.setDefault(makeDefault);
        super.onSave();
    }

    @Override
    protected JButton createDefaultButton(DialogFrame frame) {
        // The check box is put in the button bar only for panels that support make-default.
        if (this.panel.hasMakeDefault()) {
            frame.addButtonBarComponent(this.defaultCheckBox, ButtonStyle.SECONDARY);
        }
        return super.createDefaultButton(frame);
    }
}
