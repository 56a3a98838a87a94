package calmelio;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A labelled field for a directory path with a Browse button that picks the directory in a file
 * chooser over the dialog host. When not editable, the path is shown but can't be changed.
 */
public final class DirectoryField extends BrowseControl implements EditorSpec {
  private final JLabel label;
  private final JTextField field = new JTextField(25);
  private final DialogHost host;
  private final JComponent panel;

  public DirectoryField(String label, DialogHost host) {
    this.label = new JLabel(Labels.translate(label));
    // Ties the label's mnemonic to the field, so it moves the focus there.
    this.label.setLabelFor(field);
    this.host = host;
    registerSpaceKey(getButton());
    panel = buildPanel(field, false);
  }

  /** The directory entered, or null when the field is empty. */
  public File getFile() {
    // Surrounding spaces are ignored; a blank field gives null. A relative path stays relative.
    String text = field.getText().trim();
    return text.isEmpty() ? null : new File(text);
  }

  /** Shows the given path; null clears the field. */
  public void setPath(String path) {
    field.setText(path == null ? "" : path);
  }

  public void setEditable(boolean editable) {
    field.setEditable(editable);
    // The Browse control is disabled too, so a read-only path can't be changed by choosing.
    setEnabled(editable);
  }

  public boolean isEditable() {
    return field.isEditable();
  }

  /** Lets the user choose the directory, starting at the one entered. */
  @Override
  protected void perform() {
    // The chooser starts at the entered path, or gets null when the field is empty.
    File chosen = FileChooserFactory.create(null, null, null, label.getText()).showDialog(host, getFile());
    // Null means nothing was chosen; the field stays as it was.
    if (chosen != null)
      setPath(chosen.getAbsolutePath());
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return panel;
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
