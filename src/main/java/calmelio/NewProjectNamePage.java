/*
 * Wizard page for the new project's name. NewProjectWizard.applyDirectory calls initFrom, which
 * prefills the field and supplies the Project to edit. validate then writes the entered name into
 * that project, so initFrom must run before validate.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class NewProjectNamePage extends WizardPage {
    
    public NewProjectNamePage() {
        super("Project Name");
        this.nameField = new TextField("Project Name");
        this.panel = this.createPanel();
    }
    
    @Override
    public JComponent getComponent() {
        return this.panel;
    }
    
    @Override
    public void validate(WizardPanel wizardPanel) throws ValidationException {
        String name = this.nameField.getText();
        // Only null text is rejected; any non-null text is stored as it is.
        if (name == null) {
            throw new ValidationException(this.nameField, "Please enter a name for the new project.");
        }
        // Validation also applies the name, so the project returned by the wizard carries the last
        // validated name.
        this.project.setName(name);
    }
    
    public void initFrom(File directory, Project project) {
        // The default name is the last path segment: for example, directory /work/app prefills
        // "app".
        this.nameField.setText(directory.getName());
        this.project = project;
    }
    
    private JComponent createPanel() {
        PanelContext context = PanelContext.create();
        this.nameField.addTo(context);
        context.build();
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.addColumnGap();
        formBuilder.addGrowColumn();
        formBuilder.addRow();
        formBuilder.addRowGap(10);
        formBuilder.addRow();
        formBuilder.addEditorSpan(TextBlock.create("Enter a name for the new project.", TextStyle.plain()), 0, 0, 1, 3);
        formBuilder.addEditor(this.nameField, 2, 0);
        return formBuilder.build();
    }
    
    private final TextField nameField;
    private final JComponent panel;
    private Project project;
}
