package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Dialog panel for creating a branch, either at the revisions named by another tag or at the local
 * revisions.
 */
final class CreateBranchPanel extends AbstractTagPanel implements ChangeObserver {
    private final RadioOption revisionRadio;
    private final TextOption branchNameField;
    private final RadioOption tagRadio;
    private final CheckBoxOption switchToBranchBox;
    private final CheckBoxOption checkoutBox;
    private boolean hasLocalFiles;

    public CreateBranchPanel(DialogHost host) {
        super(TagStrings.getCreateBranchLabel(), TagStrings.getBranchNameLabel(), FieldStyles.STYLE_A, host);
        ButtonGroup group = new ButtonGroup();
        this.revisionRadio = new RadioOption(TagStrings.getTagRevisionsLabel2(), group);
        this.branchNameField = new TextOption("", FieldStyles.STYLE_C, host);
        this.tagRadio = new RadioOption(TagStrings.getLocalRevisionsLabel2(), group);
        this.switchToBranchBox = new CheckBoxOption(TagStrings.getCheckNotModifiedLabel());
        this.switchToBranchBox.setChecked(true);
        this.checkoutBox = new CheckBoxOption(TagStrings.getSwitchToBranchLabel());
        this.checkoutBox.setChecked(true);
        // The first radio is the default; its observers are added after it is selected, so that
        // selection fires no handle call.
        this.revisionRadio.select();
        this.revisionRadio.addObserver(this);
        this.tagRadio.addObserver(this);
        this.updateEnabledState();
        this.buildPanel();
    }

    @Override
    protected JComponent createComponent() {
        BindingContext context = BindingContext.create();
        this.headerField.bind(context);
        this.revisionRadio.bind(context);
        this.tagRadio.bind(context);
        this.switchToBranchBox.bind(context);
        this.checkoutBox.bind(context);
        context.finish();
        FormBuilder revisionForm = new FormBuilder();
        revisionForm.startColumns();
        revisionForm.addColumnGap();
        revisionForm.startColumns();
        revisionForm.addColumnGap();
        revisionForm.startRows();
        revisionForm.nextRow();
        revisionForm.addEditor(this.revisionRadio.toEditor(), 0, 0);
        revisionForm.addEditor(this.branchNameField, 0, 2);
        FormBuilder form = new FormBuilder();
        form.startColumns();
        form.addColumnGap();
        form.startSpanRows();
        form.startColumns();
        form.addColumnGap();
        form.startRows();
        form.nextRow();
        form.addRowGap();
        form.nextRow();
        form.addRowGap();
        form.nextRow();
        form.addRowFill();
        form.nextRow();
        JLabel createAtLabel = new JLabel(TagStrings.getCreateBranchAtLabel());
        form.addEditor(createAtLabel, 0, 0);
        form.addEditorSpan(revisionForm.build(), 0, 2, 1, 4);
        form.addEditorSpan(this.tagRadio.toEditor(), 2, 2, 1, 4);
        form.addEditorSpan(this.switchToBranchBox.toEditor(), 4, 3, 1, 3);
        form.addEditorSpan(this.checkoutBox.toEditor(), 6, 0, 1, 6);
        FormBuilder outerForm = new FormBuilder();
        outerForm.startColumns();
        outerForm.addColumnGap();
        outerForm.startRows();
        outerForm.nextRow();
        outerForm.addRowGap();
        outerForm.nextRow();
        outerForm.addEditor(this.headerField, 0, 0);
        outerForm.addEditorSpan(form.build(), 2, 0, 1, 3);
        return outerForm.build();
    }

    @Override
    public void handle(ChangeEvent event) {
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
        return this.switchToBranchBox.isChecked();
    }

    public boolean isCheckout() {
        return this.checkoutBox.isChecked();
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
