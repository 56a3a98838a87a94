/*
 * A wizard page where the user picks an existing patch file to apply. prepare turns off validation
 * of the file field, and apply copies the chosen file into the wizard model. Both cast the passed
 * panel to PatchWizardModel, so the wizard must pass one.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class PatchFilePanel extends WizardPage {
	private final JComponent component;
    private final FileField patchFileField;

    public PatchFilePanel(ToolAction createFileAction, DialogHost dialog) {
		super("Select Patch File");
		Assert.notNull(createFileAction);
		Assert.notNull(dialog);
		PatternFileFilter fileFilter = new PatternFileFilter("Patch Files (*.diff, *.patch)", "*.diff;*.patch");
		// The chooser dialog takes the page title and filters to .diff and .patch files, the same
		// pattern the save dialog in CreatePatchAction uses.
		FileDialogOptions createFileDialog = new FileDialogOptions(getTitle(), dialog);
		patchFileField = new FileField(
				"Patch File",
				FileChooserFactory.createOpenChooser(fileFilter, createFileDialog, "Select Patch File"),
				dialog);
		component = buildInputPanel();
	}
	
	@Override
	public JComponent getComponent() {
		return component;
	}

	public void applySelectedFile(PatchWizardModel wizard) {
		File selectedFile = patchFileField.getSelectedFile();
		// With no file chosen, the model keeps whatever patch file it already had.
		if (selectedFile == null) {
			return;
		}
		wizard.setPatchFile(selectedFile);
	}
	
    public void prepareFor(PatchWizardModel wizard) {
		super.prepare(wizard);
		patchFileField.setValidationEnabled(false);
	}
	
	private JComponent buildInputPanel() {
		FormBuilder builder = new FormBuilder();
		builder.addPreferredColumn();
		builder.addGapColumn();
		builder.addGrowColumn();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		// The hint spans all three columns of row 0, and the file field sits in row 2 below the
		// row gap.
		builder.placeSpanning(
				LabelFactory.createWrappingLabel(
						"Select the patch file you want to apply.",
						TextStyles.getHintStyle()),
				0, 0, 1, 3);
		builder.place(patchFileField, 2, 0);
		return builder.build();
	}

	@Override
	public void apply(WizardPanel next) {
		applySelectedFile((PatchWizardModel) next);
	}
	
    @Override
    public void prepare(WizardPanel previous) {
		prepareFor((PatchWizardModel) previous);
	}
}
