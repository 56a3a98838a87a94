/*
 * Wizard page for the project name. The field defaults to the module path set by the module name
 * page, unless it already holds text, and is cleared each time the wizard is shown. Validation
 * hands the text to the wizard, which also puts it on the summary page.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Page for the project name used only inside CalmeLio.
 */
final class ModuleProjectNamePage extends WizardStep {
   private final TextField projectNameField;
   private final JComponent panel;
   private final CreateModuleWizard wizard;

   public ModuleProjectNamePage(CreateModuleWizard wizard) {
      super(CreateModuleStrings.projectNameTitle());
      Assert.notNull(wizard);
      this.wizard = wizard;
      this.projectNameField = new TextField(CreateModuleStrings.projectNameLabel());
      this.panel = this.buildPanel();
   }

   @Override
   public JComponent getComponent() {
      return this.panel;
   }

   /**
    * Only a null name is rejected. The text is passed to the wizard as its project name.
    */
   public void validatePage(CreateModuleWizard wizard) throws ValidationException {
      String projectName = this.projectNameField.getText();
      if(projectName == null) {
         throw new ValidationException(this.projectNameField, CreateModuleStrings.projectNameError());
      } else {
         this.wizard.setProjectName(projectName);
      }
   }

   public void clearProjectName() {
      // A null field lets the next setDefaultProjectName fill it again.
      this.projectNameField.setText(null);
   }

   public void setDefaultProjectName(String name) {
      // Fills only a null field, so going back and changing the module name does not replace a
      // name the user entered.
      if(this.projectNameField.getText() == null) {
         this.projectNameField.setText(name);
      }

   }

   private JComponent buildPanel() {
      FormBuilder form = new FormBuilder();
      form.addColumn();
      form.addColumnGap();
      form.addGrowColumn();
      form.addRow();
      form.addRowGap(10);
      form.addRow();
      form.addEditorSpan(TextBlock.create(CreateModuleStrings.projectNameHint(), TextStyle.hint(), 400), 0, 0, 1, 3);
      form.addEditor(this.projectNameField, 2, 0);
      return form.build();
   }

   @Override
   public void validate(WizardPanel wizard) throws ValidationException {
      this.validatePage((CreateModuleWizard)wizard);
   }
}
