/*
 * Confirm dialog that picks a target: the first radio means the default target, and the second
 * takes a name from the text field plus a choice of tag or branch. updateEnabledState enables the
 * field and the tag/branch options only for the named target. The getters treat disabled options
 * as unset: getTargetName is null for the default target and isBranchOption is false. Owners call
 * loadFrom to fill the name field from the selection.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class TagTargetPanel extends ConfirmDialog implements EventHandler {
    private final RadioButton tagRadio;
    private final RadioButton branchRadio;
    private final TextOption nameField;
    private final RadioButton tagOption;
    private final RadioButton branchOption;

    public TagTargetPanel(DialogHost host) {
        super(new DefaultErrorHandler(host));
        ButtonGroup targetGroup = new ButtonGroup();
        this.tagRadio = new RadioButton(TargetLabels.tag(), targetGroup);
        this.branchRadio = new RadioButton(Labels.translate(TargetLabels.branch()), targetGroup);
        this.nameField = new TextOption("", FieldStyles.TAG_NAME, host);
        ButtonGroup kindGroup = new ButtonGroup();
        // A second group, independent of the target radios; Tag is the default kind.
        this.tagOption = new RadioButton("Tag", kindGroup);
        this.branchOption = new RadioButton("Branch", kindGroup);
        this.tagRadio.addHandler(this);
        this.branchRadio.addHandler(this);
        this.tagRadio.select();
        this.tagOption.select();
        this.updateEnabledState();
        this.setTitle(TargetLabels.defaultTarget());
        this.showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
        PanelContext context = PanelContext.create();
        this.tagRadio.bind(context);
        this.branchRadio.bind(context);
        this.tagOption.bind(context);
        this.branchOption.bind(context);
        context.finish();
        FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addComponent(this.tagRadio.getComponent(), 0, 0, 1, 5, true, true, true, false);
        form.addComponent(this.branchRadio.getComponent(), 2, 0);
        form.addComponent(this.nameField.getField(), 2, 2, 1, 3);
        form.addComponent(this.tagOption.getComponent(), 4, 2);
        form.addComponent(this.branchOption.getComponent(), 4, 4, 1, 1, true, true, true, false);
        return form.build();
    }

    @Override
    protected void apply() throws ValidationException {
        // The name is validated only when the named target is chosen.
        if (this.branchRadio.isSelected()) {
            this.nameField.validate();
        }

    }

    @Override
    protected void onShow() {
        // On each showing, focus goes to the name field if it is enabled.
        super.onShow();
        this.updateNameField();
    }

    @Override
    public void handle(ChangeSource event) {
        if (event == this.tagRadio || event == this.branchRadio) {
            this.updateEnabledState();
            this.updateNameField();
        }

    }

    public String getTargetName() {
        return this.tagRadio.isSelected() ? null : this.nameField.getText();
    }

    public boolean isBranchOption() {
        // Requires the option to be enabled, so with the default target it is false even if Branch
        // was left selected.
        return this.branchOption.getComponent().isEnabled() && this.branchOption.isSelected();
    }

    public void loadFrom(Selection selection, Project project) {
        this.nameField.loadFrom(selection, project);
    }

    private void updateNameField() {
        if (this.nameField.isEnabled()) {
            this.nameField.requestFocus(true);
        }

    }

    private void updateEnabledState() {
        boolean branchSelected = this.branchRadio.isSelected();
        this.nameField.setEnabled(branchSelected);
        this.tagOption.setEnabled(branchSelected);
        this.branchOption.setEnabled(branchSelected);
    }
}
