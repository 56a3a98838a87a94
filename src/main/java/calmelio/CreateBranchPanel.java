package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Dialog panel for creating a branch, either at the revisions named by another tag or at the local
 * revisions.
 */
final class CreateBranchPanel extends AbstractTagPanel implements EventHandler {
    private final RadioButton revisionRadio;
    private final TextOption branchNameField;
    private final RadioButton tagRadio;
    private final CheckBox switchToBranchBox;
    private final CheckBox checkoutBox;
    private boolean hasLocalFiles;

    public CreateBranchPanel(DialogHost host) {
        super(TagStrings.getCreateBranchLabel(), TagStrings.getBranchNameLabel(), FieldStyles.STYLE_A, host);
        ButtonGroup group = new ButtonGroup();
        this.revisionRadio = new RadioButton(TagStrings.getTagRevisionsLabel2(), group);
        this.branchNameField = new TextOption("", FieldStyles.STYLE_C, host);
        this.tagRadio = new RadioButton(TagStrings.getLocalRevisionsLabel2(), group);
        this.switchToBranchBox = new CheckBox(TagStrings.getCheckNotModifiedLabel());
        this.switchToBranchBox.setSelected(true);
        this.checkoutBox = new CheckBox(TagStrings.getSwitchToBranchLabel());
        this.checkoutBox.setSelected(true);
        // The first radio is the default; its observers are added after it is selected, so that
        // selection fires no handle call.
        this.revisionRadio.select();
        this.revisionRadio.addHandler(this);
        this.tagRadio.addHandler(this);
        this.updateEnabledState();
        this.showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
        PanelContext context = PanelContext.create();
        this.headerField.bind(context);
        this.revisionRadio.bind(context);
        this.tagRadio.bind(context);
        this.switchToBranchBox.bind(context);
        this.checkoutBox.bind(context);
        context.finish();
        FormBuilder revisionForm = new FormBuilder();
        revisionForm.addColumn();
        revisionForm.addColumnGap();
        revisionForm.addGrowColumn();
        revisionForm.addRow();
        revisionForm.addComponent(this.revisionRadio.getComponent(), 0, 0);
        revisionForm.addComponent(this.branchNameField.getField(), 0, 2);
        FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        JLabel createAtLabel = new JLabel(TagStrings.getCreateBranchAtLabel());
        form.addComponent(createAtLabel, 0, 0);
        form.addComponent(revisionForm.build(), 0, 2, 1, 2);
        form.addComponent(this.tagRadio.getComponent(), 2, 2, 1, 2);
        form.addComponent(this.switchToBranchBox.getComponent(), 4, 3, 1, 1);
        form.addComponent(this.checkoutBox.getComponent(), 6, 0, 1, 4);
        FormBuilder outerForm = new FormBuilder();
        outerForm.addColumn();
        outerForm.addColumnGap();
        outerForm.addGrowColumn();
        outerForm.addRow();
        outerForm.addRowGap();
        outerForm.addRow();
        outerForm.addEditor(this.headerField, 0, 0);
        outerForm.addComponent(form.build(), 2, 0, 1, 3);
        return outerForm.build();
    }

    @Override
    public void handle(ChangeSource event) {
        if (event == this.revisionRadio || event == this.tagRadio) {
            this.updateEnabledState();
        }

    }

    @Override
    public void validateInput() throws ValidationException {
        super.validateInput();
        if (this.revisionRadio.isSelected()) {
            this.branchNameField.validate();
        }

    }

    @Override
    public void loadFrom(Selection selection, Project project) {
        super.loadFrom(selection, project);
        this.branchNameField.loadFrom(selection, project);
        this.hasLocalFiles = selection.hasLocalFiles();
        // Without local files the "another tag" source is unavailable, so the local source is
        // forced and the other radio disabled.
        if (this.hasLocalFiles) {
            this.revisionRadio.setEnabled(true);
        } else {
            this.tagRadio.select();
            this.revisionRadio.setEnabled(false);
        }

        this.updateEnabledState();
    }

    public String getBranchName() {
        // Null unless local files exist and the named-revision source is selected; AddTagAction
        // uses null to pick the per-item request path.
        return this.hasLocalFiles && this.revisionRadio.isSelected() ? this.branchNameField.getText() : null;
    }

    public boolean isSwitchToBranch() {
        return this.switchToBranchBox.isSelected();
    }

    public boolean isCheckout() {
        return this.checkoutBox.isSelected();
    }

    /**
     * The branch name field is used only with the named-revision source, and the checkbox only
     * with the local source.
     */
    private void updateEnabledState() {
        boolean revisionSelected = this.revisionRadio.isSelected();
        this.branchNameField.setEnabled(revisionSelected);
        this.switchToBranchBox.setEnabled(!revisionSelected);
    }
}
