/*
 * Builds the sticky-options form: radio choices for none, HEAD, branch and date, a tag checkbox, a
 * selector field for each of branch, date and tag, and a flag checkbox. Every change to a choice
 * calls handle, which recomputes which fields are enabled and selects the matching input.
 * validateInput and applyArguments read the same selection: one checks the chosen selectors, the
 * other passes their values to an OptionSetter. HEAD overrides every other choice.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * An options panel for sticky tags and dates.
 */
public final class StickyOptionsPanel implements EventHandler {

    private final BranchSelector branchSelector;

    private final StickySelector tagSelector;

    private final StickySelector dateSelector;

    private final JComponent dateHint;

    private final CheckBox flagState;

    private final RadioButton noneRadio;

    private final RadioButton headRadio;

    private final RadioButton branchRadio;

    private final RadioButton dateRadio;

    /**
     * A checkbox outside the radio group, so a tag can be turned on together with none or branch.
     */
    private final CheckBox tagRadio;

    public StickyOptionsPanel(final DialogHost host) {
        this.tagSelector = TagSelectors.create(StickyLabels.tagLabel());
        this.dateHint = TextBlock.create("Example: yyyy-mm-dd hh:mm",
                TextStyle.hint());
        this.dateSelector = DateSelectors.create(StickyLabels.dateLabel());
        this.branchSelector = new BranchSelector(StickyLabels.branchLabel(),
                host);

        flagState = new CheckBox(StickyLabels.flagLabel());

        // Only the four radio buttons share this group, so only one of them can be selected at a
        // time.
        final ButtonGroup group = new ButtonGroup();

        noneRadio = new RadioButton(StickyLabels.noneLabel(), group);
        headRadio = new RadioButton(StickyLabels.headLabel(), group);
        branchRadio = new RadioButton(StickyLabels.branchLabel(), group);
        dateRadio = new RadioButton(StickyLabels.dateLabel(), group);
        tagRadio = new CheckBox(StickyLabels.tagLabel());

        // With none selected, the updateEnabledState call below disables the branch and date
        // fields and the hint but leaves the tag checkbox enabled.
        noneRadio.select();

        noneRadio.addListener(this);
        headRadio.addListener(this);
        branchRadio.addListener(this);
        dateRadio.addListener(this);
        tagRadio.addListener(this);

        updateEnabledState();
    }

    @Override
    public void handle(final ChangeSource sender) {
        // The enabled state is refreshed before an input is selected, so the field being selected
        // has already been enabled.
        updateEnabledState();

        if (sender == branchRadio)
            branchSelector.getInputField().setSelected(true);
        else if (sender == dateRadio)
            dateSelector.getInputField().setSelected(true);
        else if (sender == tagRadio)
            tagSelector.getInputField().setSelected(true);

    }

    public void applyArguments(final OptionSetter args) {
        // When HEAD is selected, no branch, date, tag or flag value is passed.
        if (headRadio.isSelected())
            args.setHead(true);
        else {
            // The one flag value goes with whichever selectors are applied below.
            final boolean flag = flagState.isChecked();
            if (branchRadio.isSelected())
                branchSelector.applyTo(args, flag);

            else if (dateRadio.isSelected())
                dateSelector.applyTo(args, flag);

            // Runs independently of the branch choice, so a branch and a tag can both be applied;
            // like validateInput, it skips the tag while the date choice disables it.
            if (tagRadio.isEnabled() && tagRadio.isChecked())
                tagSelector.applyTo(args, flag);

        }
    }

    public String getBranchRevision() {
        return branchSelector.getInputField().getText();
    }

    public void setChangeListener(final PanelContext listener) {
        noneRadio.bind(listener);
        headRadio.bind(listener);
        branchRadio.bind(listener);
        dateRadio.bind(listener);
        tagRadio.bind(listener);

        flagState.bind(listener);
    }

    public void validateInput() throws ValidationException {
        // Under HEAD or none, only the tag can be checked. Under HEAD the tag box is disabled, so
        // nothing is validated.
        if (branchRadio.isSelected())
            branchSelector.validate();
        else if (dateRadio.isSelected())
            dateSelector.validate();

        if (tagRadio.isEnabled() && tagRadio.isChecked())
            tagSelector.validate();

    }

    public JComponent buildPanel() {
        final LayoutSpec layout = new LayoutSpec();

        final FormBuilder builder = new FormBuilder();
        // Four columns: a gap of 20, the column for the choices, a default gap, and a growing
        // column for the input fields.
        builder.addColumnGap(20);
        builder.addColumn(layout);
        builder.addColumnGap();
        builder.addGrowColumn();

        // Choices take rows 0, 2, 4, 6 and 8, with gaps between them. Row 9 follows the tag row
        // with no gap and holds the date hint. After a gap, row 11 holds the flag box. The row
        // indexes given to addComponent must follow this sequence.
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();

        builder.addComponent(noneRadio.getComponent(), 0, 0, 1, 4, true,
                true, true, false);
        builder.addComponent(headRadio.getComponent(), 2, 0, 1, 4, true,
                true, true, false);

        builder.addComponent(branchRadio.getComponent(), 4, 0, 1, 2);
        builder.addComponent(branchSelector.getInputField().getComponent(), 4,
                3, 1, 1, true, false, true, false);
        builder.addComponent(dateRadio.getComponent(), 6, 0, 1, 2);
        builder.addComponent(dateSelector.getInputField().getComponent(), 6,
                3, 1, 1, true, false, true, false);
        builder.addComponent(tagRadio.getComponent(), 8, 0, 1, 2);
        builder.addComponent(tagSelector.getInputField().getComponent(), 8,
                3, 1, 1, true, false, true, false);
        builder.addComponent(dateHint, 9, 3);
        builder.addComponent(flagState.getComponent(), 11, 1, 1, 3, true,
                true, true, false);

        return builder.build();
    }

    public void selectDefault() {
        noneRadio.setSelected(true);
    }

    /**
     * The branch field is enabled only under branch, and the date field and hint only under date.
     * The tag checkbox is enabled unless HEAD or date is chosen, and the tag field only while that
     * box is enabled and checked. The flag box is enabled whenever branch, date or an active tag
     * applies. For example, choosing date and then branch re-enables the tag checkbox.
     */
    private void updateEnabledState() {
        final boolean branch = branchRadio.isSelected();
        final boolean date = dateRadio.isSelected();
        final boolean tagEnabled = !headRadio.isSelected() && !date;
        final boolean tag = tagEnabled && tagRadio.isChecked();

        branchSelector.getInputField().setEnabled(branch);
        dateSelector.getInputField().setEnabled(date);
        tagRadio.setEnabled(tagEnabled);
        tagSelector.getInputField().setEnabled(tag);
        dateHint.setEnabled(date);
        flagState.setEnabled(branch | date | tag);
    }
}
