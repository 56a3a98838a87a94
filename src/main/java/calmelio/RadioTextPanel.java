/*
 * A two-option radio group plus a text field for picking a profile name: the first option uses the
 * CVS location as the name, the second takes a custom name typed into the field. handle keeps the
 * field enabled, and gives it focus, only while the second option is selected; it is registered on
 * both buttons. getValue and getValueOrNull return the custom name or null. setValue chooses the
 * option depending on whether a custom name is given. addToGroup and getComponent tie the panel
 * into a surrounding form.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class RadioTextPanel implements EventHandler {
    private final RadioButton primaryButton;
    private final RadioButton secondaryButton;
    private final TextField textField;

    public RadioTextPanel() {
        ButtonGroup group = new ButtonGroup();
        primaryButton = new RadioButton(ProfileTexts.getUseCvsLocationAsNameOption(), group);
        secondaryButton = new RadioButton(ProfileTexts.getUseProfileNameOption(), group);
        this.textField = new TextField("");
        this.textField.setColumns(20);
        this.primaryButton.select();
        // Called directly because select above runs before the handlers are registered; without
        // this call the field would not start disabled.
        handle(primaryButton);
        primaryButton.addHandler(this);
        secondaryButton.addHandler(this);
    }

    @Override
    public void handle(ChangeSource spec) {
        this.textField.setEnabled(this.secondaryButton.isSelected());
        if (secondaryButton.isSelected()) {
            this.textField.requestFocus(true);
        }
    }

    public JComponent buildPanel() {
        FormBuilder fb = new FormBuilder();
        fb.addColumn();
        fb.addColumnGap();
        fb.addGrowColumn();
        fb.addRow();
        fb.addRowGap();
        fb.addRow();
        // The first option spans all three columns of row 0. Row 2 holds the second option in
        // column 0 and the field in column 2, after the gap column.
        fb.addComponent(primaryButton.getComponent(), 0, 0, 1, 3);
        fb.addComponent(secondaryButton.getComponent(), 2, 0);
        fb.addComponent(textField.getComponent(), 2, 2);
        return fb.build();
    }

    public String getValue() throws ValidationException {
        // With the first option chosen there is no custom name. An empty field comes back as an
        // empty string; only null text fails.
        if (!secondaryButton.isSelected()) return null;
        String profileName = textField.getText();
        if (profileName == null) {
            throw new ValidationException(textField, ProfileTexts.getProfileNameRequired());
        } else {
            return profileName;
        }
    }

    public String getValueOrNull() {
        try {
            return this.getValue();
        } catch (ValidationException e) {
            return null;
        }
    }

    public void setValue(String customName, String nameFromProject) {
        if (customName != null) {
            this.secondaryButton.select();
            textField.setText(customName);
        } else {
            this.primaryButton.select();
            textField.setText(nameFromProject);
        }
        // handle ignores its argument and re-reads the selection, so the field's enabled state
        // follows the option just selected.
        handle(secondaryButton);
    }

    public void addToGroup(PanelContext context) {
        primaryButton.bind(context);
        secondaryButton.bind(context);
    }

    public JComponent getComponent() {
        return primaryButton.isSelected() ? primaryButton.getComponent() : textField.getComponent();
    }
}
