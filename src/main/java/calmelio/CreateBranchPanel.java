/*
 * Dialog panel for Create Branch: the header holds the branch name, and two radios choose whether
 * the branch starts at the revisions of another tag or at the local files' revisions. Check boxes
 * control the unmodified check and the switch to the new branch. AddTagAction calls loadFrom
 * before each showing and reads the getters afterwards. updateEnabledState ties the tag field to
 * the tag source and the unmodified check to the local source.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class CreateBranchPanel extends AbstractTagPanel implements EventHandler {
    /**
     * Tag source radio, selected by default and disabled when the selection has no local files.
     */
    private final RadioButton revisionRadio;
    private final TextOption tagNameField;
    private final RadioButton localRevisionRadio;
    private final CheckBox checkNotModifiedBox;
    /**
     * Checked by default, so the action queues update jobs to the new branch unless the user
     * clears it.
     */
    private final CheckBox checkoutBox;
    private boolean hasLocalFiles;

    public CreateBranchPanel(DialogHost host) {
        super(TagStrings.getCreateBranchLabel(), TagStrings.getBranchNameLabel(), FieldStyles.NEW_BRANCH_NAME, host);
        ButtonGroup group = new ButtonGroup();
        this.revisionRadio = new RadioButton(TagStrings.getBranchTagRevisionsLabel(), group);
        this.tagNameField = new TextOption("", FieldStyles.TAG_NAME, host);
        this.localRevisionRadio = new RadioButton(TagStrings.getBranchLocalRevisionsLabel(), group);
        this.checkNotModifiedBox = new CheckBox(TagStrings.getCheckNotModifiedLabel());
        this.checkNotModifiedBox.setSelected(true);
        this.checkoutBox = new CheckBox(TagStrings.getSwitchToBranchLabel());
        this.checkoutBox.setSelected(true);
        // The tag source is the initial choice, set before the handlers are attached.
        this.revisionRadio.select();
        this.revisionRadio.addHandler(this);
        this.localRevisionRadio.addHandler(this);
        this.updateEnabledState();
        this.showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
        PanelContext context = PanelContext.create();
        this.headerField.bind(context);
        this.revisionRadio.bind(context);
        this.localRevisionRadio.bind(context);
        this.checkNotModifiedBox.bind(context);
        this.checkoutBox.bind(context);
        context.finish();
        FormBuilder revisionForm = new FormBuilder();
        revisionForm.addColumn();
        revisionForm.addColumnGap();
        revisionForm.addGrowColumn();
        revisionForm.addRow();
        revisionForm.addComponent(this.revisionRadio.getComponent(), 0, 0);
        revisionForm.addComponent(this.tagNameField.getField(), 0, 2);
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
        form.addComponent(this.localRevisionRadio.getComponent(), 2, 2, 1, 2);
        form.addComponent(this.checkNotModifiedBox.getComponent(), 4, 3, 1, 1);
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
        if (event == this.revisionRadio || event == this.localRevisionRadio) {
            this.updateEnabledState();
        }

    }

    @Override
    public void validateInput() throws ValidationException {
        super.validateInput();
        // The tag name is validated only when the tag source will use it.
        if (this.revisionRadio.isSelected()) {
            this.tagNameField.validate();
        }

    }

    @Override
    public void loadFrom(Selection selection, Project project) {
        super.loadFrom(selection, project);
        this.tagNameField.loadFrom(selection, project);
        this.hasLocalFiles = selection.hasLocalFiles();
        // With local files the tag radio is enabled again, undoing a disable from an earlier
        // showing of this reused panel; without them the local source is forced.
        if (this.hasLocalFiles) {
            this.revisionRadio.setEnabled(true);
        } else {
            this.localRevisionRadio.select();
            this.revisionRadio.setEnabled(false);
        }

        this.updateEnabledState();
    }

    /**
     * Null unless there are local files and the tag source is selected; AddTagAction treats null
     * as per-file local branching.
     */
    public String getRevisionTagName() {
        return this.hasLocalFiles && this.revisionRadio.isSelected() ? this.tagNameField.getText() : null;
    }

    public boolean isCheckNotModified() {
        return this.checkNotModifiedBox.isSelected();
    }

    public boolean isCheckout() {
        return this.checkoutBox.isSelected();
    }

    /**
     * The tag name field is used only with the named-revision source, and the checkbox only
     * with the local source.
     */
    private void updateEnabledState() {
        boolean revisionSelected = this.revisionRadio.isSelected();
        this.tagNameField.setEnabled(revisionSelected);
        this.checkNotModifiedBox.setEnabled(!revisionSelected);
    }
}
