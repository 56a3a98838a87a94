/*
 * Wizard page that asks for the root directory of an existing working copy and rejects the input
 * if it is empty or already registered as a project. On apply it hands the chosen directory to
 * NewProjectWizard, which creates the project and prefills the name page. The generic WizardPanel
 * overrides cast the panel and delegate to the NewProjectWizard-typed validate and applyTo.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class ChooseDirectoryPage extends WizardPage {
    
    public ChooseDirectoryPage(ProjectRegistry projectRegistry, DialogHost dialogHost) {
        super("Choose Directory");
        this.projectRegistry = projectRegistry;
        this.directoryField = new DirectoryField("Directory", dialogHost);
        this.panel = this.createPanel();
    }
    
    @Override
    public JComponent getComponent() {
        return this.panel;
    }

    /**
     * A null file means no directory was chosen. For the duplicate check, findProject normalizes
     * the absolute path and then compares it with the stored project paths.
     */
    public void validate(NewProjectWizard wizard) throws ValidationException {
        File directory = this.directoryField.getFile();
        if (directory == null) {
            throw new ValidationException(this.panel, "Please choose a directory.", "Usually the top-most directory of an already checked out working-copy should be specified.");
        }
        Project existingProject = this.projectRegistry.findProject(directory.getAbsolutePath());
        if (existingProject != null) {
            throw new ValidationException(this.panel, Labels.projectAlreadyOpen());
        }
    }
    
    public void applyTo(NewProjectWizard wizard) {
        // Applying the directory first lets the wizard create the Project and initialize the name
        // page before the superclass applyTo runs.
        wizard.applyDirectory(this.directoryField.getFile());
        super.applyTo(wizard);
    }
    
    private JComponent createPanel() {
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.addColumnGap();
        formBuilder.addGrowColumn();
        formBuilder.addRow();
        formBuilder.addRowGap(10);
        formBuilder.addRow();
        
        // The layout has three columns (fixed, gap, growing) and three rows (text, a gap of 10,
        // field). The text spans all three columns, and the field goes to row 2.
        formBuilder.addEditorSpan(TextBlock.create("Choose the root directory of the existing working copy.", TextStyle.plain()), 0, 0, 1, 3);
        formBuilder.addEditor(this.directoryField, 2, 0);
        
        return formBuilder.build();
    }
    
    @Override
    public void applyTo(WizardPanel wizardPanel) {
        // The cast throws ClassCastException if this page is hosted by any WizardPanel other than
        // a NewProjectWizard.
        this.applyTo((NewProjectWizard) wizardPanel);
    }
    
    @Override
    public void validate(WizardPanel wizardPanel) throws ValidationException {
        this.validate((NewProjectWizard) wizardPanel);
    }
    
    private final DirectoryField directoryField;
    private final ProjectRegistry projectRegistry;
    private final JComponent panel;
}
