/*
 * Two-radio chooser: the first radio means no name, and the second enables a name text field.
 * Owners embed the result of createComponent, fill the field with loadFrom, check it with
 * validateInput and read getName, which is null while the first radio is selected.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class NamedRevisionPanel implements EventHandler {
    private final RadioButton nameRadio;
    private final RadioButton altRadio;
    private final TextOption nameField;

    public NamedRevisionPanel(String nameLabel, String altLabel, DialogHost host) {
        ButtonGroup group = new ButtonGroup();
        this.nameRadio = new RadioButton(nameLabel, group);
        this.altRadio = new RadioButton(Labels.translate(altLabel), group);
        this.nameField = new TextOption("", FieldStyles.TAG_NAME, host);
        this.nameRadio.addHandler(this);
        this.altRadio.addHandler(this);
        this.nameRadio.select();
        // Calling the handler directly sets the field's initial disabled state.
        this.handle(this.nameRadio);
    }

    @Override
    public void handle(ChangeSource event) {
        if (event == this.nameRadio || event == this.altRadio) {
            boolean altSelected = this.altRadio.isSelected();
            // The field is enabled only for the second radio, which also moves focus into it.
            this.nameField.setEnabled(altSelected);
            if (altSelected) {
                this.nameField.requestFocus(true);
            }
        }

    }

    public JComponent createComponent() {
        PanelContext context = PanelContext.create();
        this.nameRadio.bind(context);
        this.altRadio.bind(context);
        FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addComponent(this.nameRadio.getComponent(), 0, 0, 1, 3);
        form.addComponent(this.altRadio.getComponent(), 2, 0);
        form.addComponent(this.nameField.getField(), 2, 2);
        return form.build();
    }

    public void validateInput() throws ValidationException {
        // The name is validated only when it will be used.
        if (this.altRadio.isSelected()) {
            this.nameField.validate();
        }

    }

    public void loadFrom(Selection selection, Project project) {
        this.nameField.loadFrom(selection, project);
    }

    public String getName() {
        return this.nameRadio.isSelected() ? null : this.nameField.getText();
    }

    /**
     * Clears the text selection in the name field and refocuses the field only when it is enabled.
     */
    public void clearSelection() {
        TextFocus.clearSelection(this.nameField.toEditor().getField());
        if (this.nameField.isEnabled()) {
            this.nameField.requestFocus(true);
        }

    }
}
