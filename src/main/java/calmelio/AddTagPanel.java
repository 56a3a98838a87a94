/*
 * Dialog panel for Add Tag: the header holds the tag name, four radios choose where the tagged
 * revisions come from, and for local revisions further options control the unmodified check and
 * whether the tag is kept, moved or removed from other files first. AddTagAction calls loadFrom
 * before each showing and reads the getters after confirmation. updateEnabledState derives every
 * enabled flag from hasLocalFiles and the selected source; the constructor, loadFrom and the radio
 * handler all call it. getRevisionTagName, getDate and isEnsureNoOtherTag return null or false
 * when their option does not apply.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class AddTagPanel extends AbstractTagPanel implements EventHandler {
    /**
     * The four source radios share one ButtonGroup, so only one can be selected.
     */
    private final RadioButton localRevisionRadio;
    private final RadioButton trunkRevisionRadio;
    private final RadioButton tagRevisionRadio;
    private final RadioButton dateRevisionRadio;
    /**
     * Names the existing tag whose revisions are used; enabled only with the tag source and local
     * files.
     */
    private final TextOption tagNameField;
    private final TextField dateField;
    private final CheckBox checkNotModifiedBox;
    private final JLabel notModifiedNoticeLabel;
    /**
     * These three share a second group and are enabled only for the local source.
     */
    private final RadioButton dontMoveRadio;
    private final RadioButton moveTagRadio;
    private final RadioButton ensureNoOtherTagRadio;
    /**
     * False until loadFrom runs, so right after construction the trunk, tag and date sources are
     * disabled.
     */
    private boolean hasLocalFiles;

    public AddTagPanel(DialogHost host) {
        super(TagStrings.getAddTagLabel(), TagStrings.getTagNameLabel(), FieldStyles.NEW_TAG_NAME, host);
        ButtonGroup revisionGroup = new ButtonGroup();
        this.localRevisionRadio = new RadioButton(TagStrings.getLocalRevisionsLabel(), revisionGroup);
        this.trunkRevisionRadio = new RadioButton(TagStrings.getTrunkRevisionsLabel(), revisionGroup);
        this.tagRevisionRadio = new RadioButton(TagStrings.getTagRevisionsLabel(), revisionGroup);
        this.dateRevisionRadio = new RadioButton(TagStrings.getDateRevisionsLabel(), revisionGroup);
        this.tagNameField = new TextOption("", FieldStyles.TAG_NAME, host);
        this.dateField = new TextField("");
        this.localRevisionRadio.addHandler(this);
        this.trunkRevisionRadio.addHandler(this);
        this.tagRevisionRadio.addHandler(this);
        this.dateRevisionRadio.addHandler(this);
        this.checkNotModifiedBox = new CheckBox(TagStrings.getCheckNotModifiedLabel());
        // Checked by default; on the local path its value becomes the request's unmodified check.
        this.checkNotModifiedBox.setSelected(true);
        this.notModifiedNoticeLabel = new JLabel("If other revisions/files already contain this tag");
        ButtonGroup moveGroup = new ButtonGroup();
        this.dontMoveRadio = new RadioButton(TagStrings.getDontMoveTagLabel(), moveGroup);
        this.moveTagRadio = new RadioButton(TagStrings.getMoveTagLabel(), moveGroup);
        this.ensureNoOtherTagRadio = new RadioButton(TagStrings.getEnsureNoOtherTagLabel(), moveGroup);
        // Defaults are local revisions and don't-move, and updateEnabledState then applies the
        // matching enabled flags.
        this.localRevisionRadio.select();
        this.dontMoveRadio.select();
        this.updateEnabledState();
        this.showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
        // All bindable widgets are bound to one context, which is finished before the layout is
        // built.
        PanelContext context = PanelContext.create();
        this.headerField.bind(context);
        this.localRevisionRadio.bind(context);
        this.trunkRevisionRadio.bind(context);
        this.tagRevisionRadio.bind(context);
        this.dateRevisionRadio.bind(context);
        this.checkNotModifiedBox.bind(context);
        this.dontMoveRadio.bind(context);
        this.moveTagRadio.bind(context);
        this.ensureNoOtherTagRadio.bind(context);
        context.finish();
        // Grid indices count gap rows and columns too, so content rows are 0, 2, 4, 6 and 8, with
        // radios in column 1 and fields in the growing column 3; the local options panel sits in
        // row 2 under its radio.
        FormBuilder revisionForm = new FormBuilder();
        revisionForm.addColumnGap();
        revisionForm.addColumn();
        revisionForm.addColumnGap();
        revisionForm.addGrowColumn();
        revisionForm.addRow();
        revisionForm.addRowGap();
        revisionForm.addRow();
        revisionForm.addRowGap();
        revisionForm.addRow();
        revisionForm.addRowGap();
        revisionForm.addRow();
        revisionForm.addRowGap();
        revisionForm.addRow();
        revisionForm.addComponent(this.localRevisionRadio.getComponent(), 0, 1, 1, 3, true, true, true, false);
        revisionForm.addComponent(this.createRevisionPanel(), 2, 1, 1, 3);
        revisionForm.addComponent(this.trunkRevisionRadio.getComponent(), 4, 1, 1, 3, true, true, true, false);
        revisionForm.addComponent(this.tagRevisionRadio.getComponent(), 6, 1);
        revisionForm.addComponent(this.tagNameField.getField(), 6, 3);
        revisionForm.addComponent(this.dateRevisionRadio.getComponent(), 8, 1);
        revisionForm.addComponent(this.dateField.getComponent(), 8, 3);
        FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addEditor(this.headerField, 0, 0);
        form.addComponent(revisionForm.build(), 2, 0, 1, 3);
        return form.build();
    }

    @Override
    public void handle(ChangeSource event) {
        // Only the source radios matter here; focus moves to the text field the newly chosen
        // source needs.
        if (event == this.localRevisionRadio || event == this.trunkRevisionRadio || event == this.tagRevisionRadio || event == this.dateRevisionRadio) {
            this.updateEnabledState();
            if (this.tagRevisionRadio.isSelected()) {
                this.tagNameField.requestFocus(true);
            } else if (this.dateRevisionRadio.isSelected()) {
                this.dateField.requestFocus(true);
            }
        }

    }

    @Override
    public void validateInput() throws ValidationException {
        // The base class validation of the header runs first, and any ValidationException stops
        // the remaining checks.
        super.validateInput();
        if (this.tagRevisionRadio.isSelected()) {
            this.tagNameField.validate();
        }

        if (this.dateRevisionRadio.isSelected()) {
            InputValidator.checkDateNotEmpty(this.dateField);
        }

    }

    @Override
    public void loadFrom(Selection selection, Project project) {
        super.loadFrom(selection, project);
        this.tagNameField.loadFrom(selection, project);
        this.hasLocalFiles = selection.hasLocalFiles();
        // Without local files, only the local source is possible, so it is forced;
        // ensure-no-other-tag becomes disabled, so a selection of it is moved to move-tag to keep
        // a usable choice in that group.
        if (!this.hasLocalFiles) {
            this.localRevisionRadio.select();
            if (this.ensureNoOtherTagRadio.isSelected()) {
                this.moveTagRadio.select();
            }
        }

        this.updateEnabledState();
    }

    public boolean isCheckNotModified() {
        return this.checkNotModifiedBox.isSelected();
    }

    public boolean isMoveTag() {
        return this.moveTagRadio.isSelected();
    }

    /**
     * False whenever the radio is disabled, even if it stays selected, for example after switching
     * to the trunk source.
     */
    public boolean isEnsureNoOtherTag() {
        return this.ensureNoOtherTagRadio.getComponent().isEnabled() && this.ensureNoOtherTagRadio.isSelected();
    }

    /**
     * Null means the tag source is not chosen.
     */
    public String getRevisionTagName() {
        return !this.tagRevisionRadio.isSelected() ? null : this.tagNameField.getText();
    }

    public String getDate() {
        return !this.dateRevisionRadio.isSelected() ? null : this.dateField.getText();
    }

    /**
     * AddTagAction negates this to get its local flag.
     */
    public boolean isLocalRevisionsNotSelected() {
        return !this.localRevisionRadio.isSelected();
    }

    /**
     * Nests the notice and the three move radios under the unmodified check box, using the same
     * gap-counting grid indices.
     */
    private JComponent createRevisionPanel() {
        FormBuilder optionsForm = new FormBuilder();
        optionsForm.addColumnGap();
        optionsForm.addGrowColumn();
        optionsForm.addRow();
        optionsForm.addRowGap();
        optionsForm.addRow();
        optionsForm.addRowGap();
        optionsForm.addRow();
        optionsForm.addRowGap();
        optionsForm.addRow();
        optionsForm.addComponent(this.notModifiedNoticeLabel, 0, 0, 1, 2);
        optionsForm.addComponent(this.dontMoveRadio.getComponent(), 2, 1, 1, 1, true, true, true, false);
        optionsForm.addComponent(this.moveTagRadio.getComponent(), 4, 1, 1, 1, true, true, true, false);
        optionsForm.addComponent(this.ensureNoOtherTagRadio.getComponent(), 6, 1, 1, 1, true, true, true, false);
        FormBuilder form = new FormBuilder();
        form.addColumnGap();
        form.addGrowColumn();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addRowGap();
        form.addRow();
        form.addComponent(this.checkNotModifiedBox.getComponent(), 0, 1);
        form.addComponent(optionsForm.build(), 2, 1, 1, 1);
        return form.build();
    }

    /**
     * Trunk, tag and date sources need local files; the check box, notice and move radios need the
     * local source; ensure-no-other-tag needs both. For example, with local files and the date
     * source chosen, the date field is the only enabled text input and all local options are off.
     */
    private void updateEnabledState() {
        this.trunkRevisionRadio.setEnabled(this.hasLocalFiles);
        this.tagRevisionRadio.setEnabled(this.hasLocalFiles);
        this.dateRevisionRadio.setEnabled(this.hasLocalFiles);
        boolean localSelected = this.localRevisionRadio.isSelected();
        this.checkNotModifiedBox.setEnabled(localSelected);
        this.notModifiedNoticeLabel.setEnabled(localSelected);
        this.dontMoveRadio.setEnabled(localSelected);
        this.moveTagRadio.setEnabled(localSelected);
        this.ensureNoOtherTagRadio.setEnabled(localSelected && this.hasLocalFiles);
        this.tagNameField.setEnabled(this.hasLocalFiles && this.tagRevisionRadio.isSelected());
        this.dateField.setEnabled(this.hasLocalFiles && this.dateRevisionRadio.isSelected());
    }
}
