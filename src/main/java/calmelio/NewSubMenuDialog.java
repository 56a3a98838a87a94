/*
 * Asks for a submenu name in a one-field confirm dialog; showDialog returns the name, or null when
 * the dialog is not confirmed. OK is enabled only while nameField.text() is non-null, checked
 * again on each change the field reports, and apply rejects a null name with a validation error on
 * the field.
 */
package calmelio;

import javax.swing.JComponent;

final class NewSubMenuDialog extends ConfirmDialog implements EventHandler {
    public static String showDialog(DialogHost owner) {
        NewSubMenuDialog dialog = new NewSubMenuDialog(owner);
        if (!Dialogs.showDialog(dialog, owner))
            return null;
        return dialog.getSubMenuName();
    }

    private NewSubMenuDialog(DialogHost owner) {
        super(new DefaultErrorHandler(owner));
        nameField.setColumns(20);
        // Selecting all lets the first keystroke replace any initial text.
        nameField.selectAll();
        nameField.addObserver(this);
        setTitle("Add Menu");
        // Called once here so that OK starts in the right state before any edit.
        refreshOkState();
    }

    @Override
    protected JComponent createPanel() {
        return FormBuilder.createRowPanel(nameField);
    }

    @Override
    public void handle(ChangeSource spec) {
        refreshOkState();
    }

    @Override
    protected void apply() throws ValidationException {
        if (getSubMenuName() == null)
            throw new ValidationException(nameField, "Please enter the name of the sub menu.");
    }

    private String getSubMenuName() {
        return nameField.text();
    }

    private void refreshOkState() {
        getOkButton().setEnabled(getSubMenuName() != null);
    }

    private final TextField nameField = new TextField("Sub Menu Name");
}
