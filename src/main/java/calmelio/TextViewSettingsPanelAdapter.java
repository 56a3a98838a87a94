/*
 * Adapts TextViewSettingsPanel to SettingsPanel. The form edits the value held by a Model built
 * over the settings: reset loads from that value and apply saves into it. setDefault commits the
 * model whatever makeDefault is. hasMakeDefault is false, so the dialog shows no make-default
 * check box.
 */
package calmelio;

import javax.swing.JComponent;

final class TextViewSettingsPanelAdapter
implements SettingsPanel {
    final TextViewSettings settings;
    private final TextViewSettingsPanel panel;
    private final Model handler;

    TextViewSettingsPanelAdapter(TextViewSettings settings) {
        this.settings = settings;
        this.panel = new TextViewSettingsPanel();
        this.handler = TextViewSettings.createHandler(this.settings);
    }

    @Override
    public void reset() {
        this.panel.loadFrom((TextViewSettings)this.handler.getValue());
    }

    @Override
    public void apply() throws ValidationException {
        this.panel.saveTo((TextViewSettings)this.handler.getValue());
    }

    @Override
    public void setDefault(boolean makeDefault) {
        this.handler.commit();
    }

    @Override
    public void addTo(PanelContext panelContext) {
        this.panel.addControls(panelContext);
    }

    @Override
    public JComponent getComponent() {
        // Builds a new component on every call.
        return this.panel.buildPanel();
    }

    @Override
    public boolean hasMakeDefault() {
        return false;
    }
}
