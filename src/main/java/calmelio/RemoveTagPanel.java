package calmelio;

import javax.swing.JComponent;

/**
 * Dialog panel for removing a tag, with options for files that are not available locally, forcing,
 * and branch tags.
 */
final class RemoveTagPanel extends AbstractTagPanel implements ChangeObserver {
    private final CheckBoxOption removeTagBox;
    private final CheckBoxOption forceBox;
    private final CheckBoxOption removeBranchBox;
    private final DialogHost project;

    public RemoveTagPanel(DialogHost host) {
        super(TagStrings.getRemoveTagLabel(), TagStrings.getTagNameLabel(), FieldStyles.STYLE_C, host);
        this.project = (DialogHost)Preconditions.checkNotNull(host);
        this.removeTagBox = new CheckBoxOption(TagStrings.getRemoveTagAlsoLabel());
        this.removeTagBox.setChecked(true);
        this.forceBox = new CheckBoxOption(TagStrings.getCheckNotModifiedLabel());
        this.forceBox.setChecked(true);
        this.removeBranchBox = new CheckBoxOption(TagStrings.getForceRemoveBranchLabel());
        this.removeTagBox.addObserver(this);
        this.buildPanel();
    }

    @Override
    protected JComponent createComponent() {
        BindingContext context = BindingContext.create();
        this.headerField.bind(context);
        this.removeTagBox.bind(context);
        this.forceBox.bind(context);
        this.removeBranchBox.bind(context);
        context.finish();
        FormBuilder form = new FormBuilder();
        form.startColumns();
        form.addColumnGap();
        form.startRows();
        form.addEditor(this.headerField, form.nextRow(), 0);
        form.addRowGap();
        form.addEditor(this.removeTagBox, form.nextRow(), 0);
        form.addRowGap();
        form.addEditor(this.forceBox, form.nextRow(), 0);
        form.addRowGap();
        form.addEditor(this.removeBranchBox, form.nextRow(), 0);
        return form.build();
    }

    @Override
    public void handle(ChangeEvent event) {
        if (event == this.removeTagBox) {
            this.updateForceState();
        }

    }

    @Override
    protected void reset() {
        super.reset();
        // The branch option is always cleared when the dialog is reset, so removing a branch must
        // be chosen again each time.
        this.removeBranchBox.setChecked(false);
    }

    @Override
    protected void apply() {
        // Removing a branch needs an extra confirmation; if it is declined, the dialog stays open
        // without applying.
        if (this.removeBranchBox.isChecked() && !Dialogs.showDialog(this.getHost(), TagStrings.getRemoveBranchConfirmText(), TagStrings.getRemoveBranchWarningText(), TagStrings.getRemoveBranchTitle(), true, this.project)) {
            return;
        }

        super.apply();
    }

    @Override
    public void loadFrom(Selection selection, Project currentProject) {
        super.loadFrom(selection, currentProject);
        // With revision files the remove-also option is disabled and unchecked; this then
        // re-enables the force option.
        this.setRemoveTagState(selection.hasRevisionFiles());
    }

    public boolean isRemoveTag() {
        // Disabled options read as false, whatever their checked state.
        return this.removeTagBox.isEnabled() ? this.removeTagBox.isChecked() : false;
    }

    public boolean isForce() {
        return this.forceBox.isEnabled() ? this.forceBox.isChecked() : false;
    }

    public boolean isRemoveBranch() {
        return this.removeBranchBox.isChecked();
    }

    private void setRemoveTagState(boolean revisionFiles) {
        if (revisionFiles) {
            this.removeTagBox.setEnabled(false);
            this.removeTagBox.setChecked(false);
        } else {
            this.removeTagBox.setEnabled(true);
        }

        this.updateForceState();
    }

    /**
     * Forcing is possible only when remove-also is off. Toggling it resets the force box: off when
     * remove-also is on, on when it is off.
     */
    private void updateForceState() {
        if (this.removeTagBox.isChecked()) {
            this.forceBox.setChecked(false);
            this.forceBox.setEnabled(false);
        } else {
            this.forceBox.setChecked(true);
            this.forceBox.setEnabled(true);
        }

    }
}
