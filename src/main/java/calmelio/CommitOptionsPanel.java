/*
 * Builds the options panel of the Commit command and turns its three check boxes into
 * CommitRequest flags in configure. advancedOptions holds the recursion choice, standardOptions
 * the force-commit choice, and noServerModuleOptions the choice to skip the server's module
 * program. createOptionsComponent uses a full layout only when all five options from the
 * superclass are supplied; otherwise it uses a standard one with just the force and module boxes.
 * updateFromEntry ties the recursion box to the kind of selection.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * <p> Panel showing the options of the <i>Commit</i> command.
 */
final class CommitOptionsPanel extends AbstractOptionsPanel {
	private final CheckBox advancedOptions;
	private final CheckBox standardOptions;
	private final CheckBox noServerModuleOptions;

	public CommitOptionsPanel(DialogHost dialog, boolean fileSelectionChanged) {
		super(fileSelectionChanged);
		setCommandName(CommitStrings.commitLabel());
		// Recursion starts on and force starts off. The module box keeps its default state.
		advancedOptions = new CheckBox(CommitStrings.recurseSubdirsLabel());
		advancedOptions.setSelected(true);
		standardOptions = new CheckBox(CommitStrings.forceCommitHint());
		standardOptions.setSelected(false);
		noServerModuleOptions = new CheckBox(CommitStrings.noServerModuleHint());
		buildPanel();
	}

	@Override
	protected JComponent buildContent() {
		PanelContext ctxt = PanelContext.create();
		advancedOptions.register(ctxt);
		commonOptions.register(ctxt);
		ctxt.finish();
		FormBuilder builder = new FormBuilder();
		builder.addGrowColumn();
		builder.addRow();
		// Rows are 0 for the recursion box, 1 a paragraph gap and 2 a growing row for the common
		// options.
		builder.addParagraphGap();
		builder.addGrowRow();
		builder.placeAligned(advancedOptions.getComponent(), 0, 0, 1, 1, true, true, true, false);
		builder.place(commonOptions.getComponent(), 2, 0);
		return builder.build();
	}

	@Override
	protected JComponent createOptionsComponent(CheckBox recurseSubdirsOption, OptionsGroup filesInNestedModulesCheckBox,
			CheckBox tagOption, CheckBox branchOption, CheckBox updateOption) {
		// A single null option is enough to fall back to the standard layout. For example, a null
		// branchOption also drops the tag and update controls.
		final boolean supportTags
		= recurseSubdirsOption != null
				&& filesInNestedModulesCheckBox != null
				&& tagOption != null
				&& branchOption != null
				&& updateOption != null;
		return supportTags
				? buildFullPanel(recurseSubdirsOption, filesInNestedModulesCheckBox, tagOption,
						branchOption, updateOption)
						: buildStandardPanel();
	}

	@Override
	protected void configure(CommitRequest options) {
		// The three check boxes of this panel.
		options.setRecursive(advancedOptions.isSelected());
		options.setForce(standardOptions.isSelected());
		options.setSkipModuleProgram(noServerModuleOptions.isSelected());
	}

	public void updateFromEntry(SelectionState entry) {
		// A file selection clears and locks recursion. Any other selection unlocks it and turns it
		// back on, which discards an earlier manual choice.
		if (entry.isFileSelection()) {
			advancedOptions.setSelected(false);
			advancedOptions.setEnabled(false);
		} else {
			advancedOptions.setSelected(true);
			advancedOptions.setEnabled(true);
		}
	}

	private JComponent buildFullPanel(CheckBox recurseSubdirsOption, OptionsGroup filesInNestedModulesCheckBox,
			CheckBox tagOption, CheckBox branchOption, CheckBox updateOption) {
		PanelContext ctxt = PanelContext.create();
		updateOption.register(ctxt);
		standardOptions.register(ctxt);
		noServerModuleOptions.register(ctxt);
		tagOption.register(ctxt);
		branchOption.register(ctxt);
		recurseSubdirsOption.register(ctxt);
		filesInNestedModulesCheckBox.register(ctxt);
		ctxt.finish();
		FormBuilder builder = new FormBuilder();
		// The 20-wide leading gap column indents the nested-modules group in column 1, while every
		// check box spans all four columns.
		builder.addColumnGap(20);
		builder.addPreferredColumn();
		builder.addGapColumn();
		builder.addGrowColumn();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		// Controls sit in the even rows 0 to 12. Paragraph gaps at rows 5 and 9 separate update,
		// force and module from tag and branch, and those from the recursion pair.
		builder.addParagraphGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addParagraphGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.placeAligned(updateOption.getComponent(), 0, 0, 1, 4, true, true, true, false);
		builder.placeAligned(standardOptions.getComponent(), 2, 0, 1, 4, true, true, true, false);
		builder.placeAligned(noServerModuleOptions.getComponent(), 4, 0, 1, 4, true, true, true, false);
		builder.placeAligned(tagOption.getComponent(), 6, 0, 1, 4, true, true, true, false);
		builder.placeAligned(branchOption.getComponent(), 8, 0, 1, 4, true, true, true, false);
		builder.placeAligned(recurseSubdirsOption.getComponent(), 10, 0, 1, 4, true, true, true, false);
		builder.addComponent(filesInNestedModulesCheckBox.getComponent(), 12, 1);
		return builder.build();
	}

	private JComponent buildStandardPanel() {
		PanelContext ctxt = PanelContext.create();
		// Only the two boxes laid out here are registered, since the recursion box is registered
		// in buildContent.
		standardOptions.register(ctxt);
		noServerModuleOptions.register(ctxt);
		ctxt.finish();
		FormBuilder builder = new FormBuilder();
		builder.addGrowColumn();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.placeAligned(standardOptions.getComponent(), 0, 0, 1, 1, true, true, true, false);
		builder.placeAligned(noServerModuleOptions.getComponent(), 2, 0, 1, 1, true, true, true, false);
		return builder.build();
	}
}
