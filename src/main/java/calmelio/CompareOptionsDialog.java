package calmelio;

import javax.swing.JComponent;

/**
 * Modal options dialog for a repository compare; it uses the commit title.
 */
final class CompareOptionsDialog extends OptionsDialogBase {
  public CompareOptionsDialog(DialogHost host) {
    super(host, true);
    setTitle(CommitStrings.title());
    initComponents();
  }

  @Override
  protected JComponent createContent() {
    PanelContext context = PanelContext.create();
    this.formPanel.bind(context);
    context.validate();
    return this.formPanel.build();
  }

  @Override
  protected JComponent createFields(CheckBox box, LogField logField, CheckBox box1, CheckBox box2, CheckBox box3) {
    // Uses a shared context, unlike createContent.
    PanelContext context = PanelContext.createShared();
    box3.bind(context);
    box1.bind(context);
    box2.bind(context);
    box.bind(context);
    logField.bind(context);
    FormBuilder builder = new FormBuilder();
    builder.beginForm();
    builder.addHeader();
    builder.addLabelColumn();
    builder.addMainColumn();
    builder.addGap();
    builder.addDivider();
    builder.addGap();
    builder.addDivider();
    builder.addGap();
    builder.addSection();
    builder.addGap();
    builder.addDivider();
    builder.addGap();
    builder.addEditorSpan(box3.getComponent(), 0, 0, 1, 4, true, true, true, false);
    builder.addEditorSpan(box1.getComponent(), 2, 0, 1, 4, true, true, true, false);
    builder.addEditorSpan(box2.getComponent(), 4, 0, 1, 4, true, true, true, false);
    builder.addEditorSpan(box.getComponent(), 6, 0, 1, 4, true, true, true, false);
    builder.addEditor(logField, 8, 1);
    return builder.build();
  }
}
