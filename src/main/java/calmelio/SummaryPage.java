package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Last page of the create-module wizard: shows the local directory, the repository profile, the
 * module's repository path and the project name before the module is created.
 */
final class SummaryPage extends WizardStep {
  private final LabeledField directoryField = LabeledField.create(CreateModuleStrings.localDirectoryTitle());
  private final LabeledField profileField = LabeledField.create(CreateModuleStrings.repositoryProfileTitle());
  private final LabeledField moduleField = LabeledField.create(CreateModuleStrings.moduleNameCaption());
  private final LabeledField projectField = LabeledField.create(CreateModuleStrings.projectNameCaption());
  private final JComponent panel;

  SummaryPage() {
    super(CreateModuleStrings.confirmationTitle());
    FormBuilder form = new FormBuilder();
    // There are three columns: column 0 at its natural width, column 1 a gap, and column 2 taking
    // the extra width.
    form.addColumn();
    form.addColumnGap();
    form.addGrowColumn();
    // Rows alternate with gaps. Indices 0, 2, 4, 6 and 8 hold content and odd indices are gaps.
    // The gap after the text is 10.
    form.addRow();
    form.addRowGap(10);
    form.addRow();
    form.addRowGap();
    form.addRow();
    form.addRowGap();
    form.addRow();
    form.addRowGap();
    form.addRow();
    // The text sits in row 0 and, with its span of 3, stretches over both columns and the gap
    // between them.
    form.addEditorSpan(TextBlock.create(CreateModuleStrings.summaryText(), TextStyle.hint(), 400), 0, 0, 1, 3);
    // Fields go in the even rows 2 to 8, because an odd index would land in a gap.
    form.addEditor(directoryField, 2, 0);
    form.addEditor(profileField, 4, 0);
    form.addEditor(moduleField, 6, 0);
    form.addEditor(projectField, 8, 0);
    panel = form.build();
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  void setRootPath(File directory) {
    directoryField.setText(directory.getAbsolutePath());
  }

  void setRepositoryProfile(Profile profile) {
    profileField.setText(profile.getName());
  }

  /** @param path the module's path in the repository */
  void setModulePath(String path) {
    moduleField.setText(path);
  }

  /** @param name the name of the new CalmeLio project */
  void setProjectName(String name) {
    projectField.setText(name);
  }
}
