package calmelio;

import javax.swing.JComponent;

final class NewSubMenuDialog extends OkCancelDialog implements EventHandler {
    /**
     * Returns null when cancelled, otherwise the entered name.
     */
    public static String showDialog(DialogHost owner) {
        NewSubMenuDialog dialog = new NewSubMenuDialog();
        if (!Dialogs.showDialog(dialog, owner))
            return null;
        return dialog.getSubMenuName();
    }

    private NewSubMenuDialog() {
        nameField.setColumns(20);
        nameField.selectAll();
        nameField.addObserver(this);
        setTitle("Add Menu");
        refreshOkState();
    }

    @Override
    protected JComponent createContent() {
        return FormBuilder.createRowPanel(nameField);
    }

    @Override
    public void handle(EditorSpec spec) {
        refreshOkState();
    }

    @Override
    protected void onOk() {
        // OK is refused while the name is null, regardless of the button state, so showDialog
        // never returns null after OK.
        if (getSubMenuName() != null)
            super.onOk();
    }

    private String getSubMenuName() {
        return nameField.text();
    }

    private void refreshOkState() {
        getOkButton().setEnabled(getSubMenuName() != null);
    }

    private final TextField nameField = new TextField("Sub Menu Name");
}
