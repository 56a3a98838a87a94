/*
 * Wizard page for the module name and the repository root path it goes under. Setting a profile
 * resets the root path to the repository root. The Browse button opens a repository browser, and
 * the location chosen there replaces the root path. On validation the name is checked and joined
 * to the root path, and the normalized result is sent to the wizard as the module path.
 */
package calmelio;

import javax.swing.JComponent;

final class ModuleNamePage extends WizardStep {
   private final LabeledField rootPathField;
   private final RootPathBrowser rootPathBrowser;
   private final TextField moduleNameField;
   private final JComponent panel;
   private final CreateModuleWizard wizard;
   /**
    * ProfileSelectionListener reads this when opening the browser; it stays null until
    * setRepositoryProfile runs.
    */
   Profile selectedProfile;

   public ModuleNamePage(CreateModuleWizard wizard, TreeSource source, RepositorySettings filter, DialogHost host) {
      super(CreateModuleStrings.moduleNameLabel());
      Assert.notNull(wizard);
      this.wizard = wizard;
      this.rootPathField = LabeledField.create(CreateModuleStrings.rootPathLabel());
      // The Browse button opens the repository browser for the selected profile.
      this.rootPathBrowser = new RootPathBrowser(this.rootPathField, new ProfileSelectionListener(this, source, filter, host));
      this.moduleNameField = new TextField(CreateModuleStrings.moduleNameTitle());
      this.panel = this.buildPanel();
   }

   @Override
   public JComponent getComponent() {
      return this.panel;
   }

   public void validatePage(CreateModuleWizard wizard) throws ValidationException {
      String moduleName = this.moduleNameField.getText();
      // Only a null name is rejected here.
      if(moduleName == null) {
         throw new ValidationException(this.moduleNameField, CreateModuleStrings.moduleNameError());
      } else if(IconUtils.contains(moduleName, '/') || IconUtils.contains(moduleName, '\\')) {
         throw new ValidationException(this.moduleNameField, CreateModuleStrings.slashError());
      } else {
         // Validation also applies the page. The joined path, normalized by PathUtil, becomes the
         // wizard's module path, and setting it also fills the default project name and the
         // summary.
         String path = PathUtil.resolve(this.rootPathField.getText(), moduleName);
         this.wizard.setModulePath(PathUtil.normalize(path, true));
      }
   }

   public void setDefaultModuleName(String name) {
      // Fills only an empty field, so a typed name survives a change of directory; the wizard's
      // onShow clears the field so each showing starts again from the default.
      if(this.moduleNameField.getText() == null) {
         this.moduleNameField.setText(name);
      }

   }

   public void setRepositoryProfile(Profile repositoryProfile) {
      Assert.notNull(repositoryProfile);
      this.selectedProfile = repositoryProfile;
      // Any previously browsed root path is discarded and replaced by PathSegment.ROOT when the
      // profile is set.
      this.applyRootPath(PathSegment.ROOT);
   }

   public void clearModuleName() {
      this.moduleNameField.setText(null);
   }

   void applyRootPath(PathSegment path) {
      Assert.notNull(path);
      this.rootPathField.setText(path.getPath());
   }

   private JComponent buildPanel() {
      FormBuilder form = new FormBuilder();
      form.addColumn();
      form.addColumnGap();
      form.addGrowColumn();
      form.addRow();
      form.addRowGap(10);
      form.addRow();
      form.addRowGap();
      form.addRow();
      form.addEditorSpan(TextBlock.create(CreateModuleStrings.moduleNameHint(), TextStyle.hint(), 400), 0, 0, 1, 3);
      form.addEditor(this.rootPathBrowser, 2, 0);
      form.addEditor(this.moduleNameField, 4, 0);
      return form.build();
   }

   @Override
   public void validate(WizardPanel wizard) throws ValidationException {
      this.validatePage((CreateModuleWizard)wizard);
   }

   /**
    * The root path with a Browse button beside it that passes the click to the handler.
    */
   private static final class RootPathBrowser extends BrowseControl implements EditorSpec {
      private final LabeledField field;
      private final EventHandler handler;
      private final JComponent panel;

      RootPathBrowser(LabeledField field, EventHandler handler) {
         this.field = field;
         this.handler = handler;
         // The root path field and its Browse button are built into one panel, which getField
         // returns so the form places them together.
         this.panel = this.buildPanel(field.getField(), false);
      }

      @Override
      protected void perform() {
         // Passes no change source; ProfileSelectionListener.handle does not use its argument.
         this.handler.handle((ChangeSource)null);
      }

      @Override
      public JComponent getLabel() {
         return this.field.getLabel();
      }

      @Override
      public JComponent getField() {
         return this.panel;
      }

      @Override
      public boolean isFullWidth() {
         return false;
      }

      @Override
      public boolean isGrowing() {
         return true;
      }
   }
}
