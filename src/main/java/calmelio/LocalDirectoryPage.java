/*
 * First page of the create-module wizard: the user picks a local directory, which must exist and
 * must not already contain a CVS subdirectory. validate checks the choice and stores it, and apply
 * passes the stored directory to the wizard. apply therefore needs validate to have run first, or
 * it hands over a null or stale directory.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class LocalDirectoryPage extends WizardStep {
   private final DirectoryChooser directoryChooser;
   private final JComponent panel;
   private File selectedDirectory;

   public LocalDirectoryPage(DialogHost host) {
      super(CreateModuleStrings.directoryToImportLabel());
      this.directoryChooser = DirectoryChooser.create(CreateModuleStrings.localDirectoryLabel(), host);
      this.panel = this.buildPanel();
   }

   @Override
   public JComponent getComponent() {
      return this.panel;
   }

   public void validateDirectory(CreateModuleWizard wizard) throws ValidationException {
      // Stored here rather than in apply, so apply passes exactly the directory that passed these
      // checks.
      this.selectedDirectory = this.directoryChooser.getDirectory();
      if(this.selectedDirectory != null && this.selectedDirectory.exists() && this.selectedDirectory.isDirectory()) {
         // Looks only for a CVS folder directly inside the chosen directory; CVS folders deeper
         // down do not fail validation.
         File cvs = new File(this.selectedDirectory, "CVS");
         if(cvs.isDirectory()) {
            throw new ValidationException(this.directoryChooser, CreateModuleStrings.alreadyCvsError());
         }
      } else {
         // Covers no selection, a path that does not exist and a path that is a plain file.
         throw new ValidationException(this.directoryChooser, CreateModuleStrings.directoryError());
      }
   }

   public void applyDirectory(CreateModuleWizard wizard) {
      wizard.setRootDirectory(this.selectedDirectory);
   }

   private JComponent buildPanel() {
      FormBuilder form = new FormBuilder();
      form.addColumn();
      form.addColumnGap();
      form.addGrowColumn();
      form.addRow();
      form.addRowGap(10);
      form.addRow();
      form.addEditorSpan(TextBlock.create(CreateModuleStrings.directoryHint(), TextStyle.hint(), 400), 0, 0, 1, 3);
      form.addEditor(this.directoryChooser, 2, 0);
      return form.build();
   }

   @Override
   public void apply(WizardPanel wizard) {
      this.applyDirectory((CreateModuleWizard)wizard);
   }

   @Override
   public void validate(WizardPanel wizard) throws ValidationException {
      this.validateDirectory((CreateModuleWizard)wizard);
   }
}
