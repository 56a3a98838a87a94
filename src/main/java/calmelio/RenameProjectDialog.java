/*
 * Confirm dialog for editing a project's name and, when allowed, its root directory. The fields
 * are prefilled from the project. apply validates the input and writes it back, and
 * showRenameDialog returns the result of Dialogs.showDialog. When filesystem editing is not
 * allowed, the path field is read-only and apply leaves the path unchanged.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class RenameProjectDialog extends ConfirmDialog {
    private RenameProjectDialog(Project project, boolean isEditFilesystemAllowed, DialogHost dialogHost) {
        super(new DefaultErrorHandler(dialogHost));
        Assert.notNull(project);
        this.project = project;
        this.nameField = new TextField("Name");
        this.nameField.setColumns(20);
        this.nameField.setText(project.getName());
        this.rootPathField = new DirectoryField("Root Path", dialogHost);
        this.rootPathField.setPath(project.getPath());
        this.rootPathField.setEditable(isEditFilesystemAllowed);
        this.setTitle("Rename Project");
        this.showFirstStep();
    }
    
    public static boolean showRenameDialog(Project project, boolean isEditRepoRootAllowed, DialogHost dialogHost) {
        return Dialogs.showDialog(new RenameProjectDialog(project, isEditRepoRootAllowed, dialogHost), dialogHost);
    }
    
    @Override
    protected JComponent createPanel() {
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.addColumnGap();
        formBuilder.addGrowColumn();
        formBuilder.addRow();
        formBuilder.addRowGap();
        formBuilder.addRow();
        formBuilder.addEditor(this.nameField, 0, 0);
        formBuilder.addEditor(this.rootPathField, 2, 0);
        return formBuilder.build();
    }
    
    @Override
    protected void apply() throws ValidationException {
        String name = this.nameField.getText();
        if (name == null) {
            throw new ValidationException(this.nameField, "Please enter the project name.");
        }
        if (this.rootPathField.isEditable()) {
            File rootDir = this.rootPathField.getFile();
            // A null file is rejected, and so is a path that does not name an existing directory,
            // for example a mistyped one.
            if (rootDir == null || !rootDir.isDirectory()) {
                throw new ValidationException(this.rootPathField, "Please specify the project's root directory.");
            }
            this.project.setPath(rootDir);
        }
        this.project.setName(name);
    }
    
    private final TextField nameField;
    private final DirectoryField rootPathField;
    private final Project project;
}
