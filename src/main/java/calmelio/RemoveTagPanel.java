/*
 * Dialog panel for Remove Tag with three check boxes: remove the tag also from files not locally
 * available, check that files are not modified, and force removal of a branch tag. The first two
 * exclude each other: updateForceState clears and disables the check whenever remove-tag is
 * checked. Removing a branch needs a confirmation inside apply, and reset clears that box.
 */
package calmelio;

import javax.swing.JComponent;

final class RemoveTagPanel extends AbstractTagPanel implements EventHandler {
    private final CheckBox removeTagBox;
    private final CheckBox forceBox;
    private final CheckBox removeBranchBox;
    /**
     * Kept as the owner of the branch-removal confirmation.
     */
    private final DialogHost host;

    public RemoveTagPanel(DialogHost host) {
        super(TagStrings.getRemoveTagLabel(), TagStrings.getTagNameLabel(), FieldStyles.TAG_NAME, host);
        this.host = Preconditions.checkNotNull(host);
        this.removeTagBox = new CheckBox(TagStrings.getRemoveTagAlsoLabel());
        // Both remove-tag and the check start checked; the exclusion is applied only when loadFrom
        // or a change event runs updateForceState.
        this.removeTagBox.setSelected(true);
        this.forceBox = new CheckBox(TagStrings.getCheckNotModifiedLabel());
        this.forceBox.setSelected(true);
        this.removeBranchBox = new CheckBox(TagStrings.getForceRemoveBranchLabel());
        this.removeTagBox.addHandler(this);
        this.showFirstStep();
    }

    @Override
    protected JComponent createPanel() {
        PanelContext context = PanelContext.create();
        this.headerField.bind(context);
        this.removeTagBox.bind(context);
        this.forceBox.bind(context);
        this.removeBranchBox.bind(context);
        context.finish();
        FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addColumnGap();
        form.addGrowColumn();
        form.addEditor(this.headerField, form.addRow(), 0);
        form.addRowGap();
        form.addComponent(this.removeTagBox.getComponent(), form.addRow(), 0, 1, 3);
        form.addRowGap();
        form.addComponent(this.forceBox.getComponent(), form.addRow(), 0, 1, 3);
        form.addRowGap();
        form.addComponent(this.removeBranchBox.getComponent(), form.addRow(), 0, 1, 3);
        return form.build();
    }

    @Override
    public void handle(ChangeSource event) {
        if (event == this.removeTagBox) {
            this.updateForceState();
        }

    }

    @Override
    protected void reset() {
        super.reset();
        // Every reset unchecks branch removal, so it has to be chosen again.
        this.removeBranchBox.setSelected(false);
    }

    @Override
    protected void apply() throws ValidationException {
        // If the user declines the confirmation, apply returns without calling super.apply().
        if (this.removeBranchBox.isSelected() && !Dialogs.confirmChoice(TagStrings.getRemoveBranchTitle(), TagStrings.getRemoveBranchConfirmText(), TagStrings.getRemoveBranchWarningText(), TagStrings.getRemoveBranchTitle(), true, this.host)) {
            return;
        }

        super.apply();
    }

    @Override
    public void loadFrom(Selection selection, Project currentProject) {
        super.loadFrom(selection, currentProject);
        // An empty local item list disables and clears remove-tag, which in turn checks and
        // enables the check box.
        this.setRemoveTagState(selection.getLocalItems().isEmpty());
    }

    /**
     * False while the box is disabled, whatever its checked state.
     */
    public boolean isRemoveTag() {
        return this.removeTagBox.isEnabled() ? this.removeTagBox.isSelected() : false;
    }

    public boolean isForce() {
        return this.forceBox.isEnabled() ? this.forceBox.isSelected() : false;
    }

    public boolean isRemoveBranch() {
        return this.removeBranchBox.isSelected();
    }

    /**
     * revisionFiles is true when the selection has no local items.
     */
    private void setRemoveTagState(boolean revisionFiles) {
        if (revisionFiles) {
            this.removeTagBox.setEnabled(false);
            this.removeTagBox.setSelected(false);
        } else {
            this.removeTagBox.setEnabled(true);
        }

        this.updateForceState();
    }

    private void updateForceState() {
        // For example, with remove-tag checked the check box is cleared and disabled, so isForce
        // returns false.
        if (this.removeTagBox.isSelected()) {
            this.forceBox.setSelected(false);
            this.forceBox.setEnabled(false);
        } else {
            this.forceBox.setSelected(true);
            this.forceBox.setEnabled(true);
        }

    }
}
