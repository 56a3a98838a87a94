package calmelio;

import javax.swing.JComponent;

/**
 * Text field for the white-space separated file name patterns of a project, e.g. "*.bin *.dat".
 */
public final class IgnorePatternField {
  private final TextField field = new TextField("Excluded files");

  public IgnorePatternField() {
    field.getComponent().setToolTipText("File name patterns separated by blanks, e.g. *.bin *.dat");
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    field.bind(context);
  }

  /** The field in a row whose label column shares its width with the group. */
  public JComponent createComponent(LayoutSpec group) {
    FormBuilder builder = new FormBuilder();
    // This column shares its width with the group, so labels line up with the group's other rows.
    builder.addColumn(group);
    builder.addColumnGap();
    builder.addGrowColumn();
    builder.addRow();
    builder.addEditor(field, 0, 0);
    return builder.build();
  }

  /** The patterns, separated by single blanks; empty for none. */
  public String getPatterns() {
    String text = field.getText();
    // Example: " *.bin\t\t*.dat " becomes " *.bin *.dat ". Runs of white space shrink to one
    // blank, but leading and trailing blanks stay.
    return text == null ? "" : text.replaceAll("\\s+", " ");
  }

  public void setPatterns(String patterns) {
    field.setText(patterns);
  }
}
