package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * A local directory field: a history list of earlier directories and a Browse button that picks
 * a directory in a file chooser over the dialog host.
 */
public final class DirectoryChooser extends BrowseControl implements EditorSpec {
  private final HistoryList history;
  private final DialogHost host;
  private final JComponent panel;

  /**
   * @param editable whether a path may be typed, not only chosen
   */
  public DirectoryChooser(HistoryList history, boolean editable, DialogHost host) {
    this.history = Assert.notNull(history);
    this.host = host;
    // When not editable, a directory can only be picked from the history or with Browse.
    history.getComboBox().setEditable(editable);
    registerSpaceKey(getButton());
    this.panel = buildPanel(history.getComboBox(), false);
  }

  /** A chooser with an empty history. */
  public static DirectoryChooser create(String label, DialogHost host) {
    return new DirectoryChooser(new HistoryList(label), true, host);
  }

  /** Registers the label and button mnemonics with the panel context. */
  public void bind(PanelContext context) {
    context.add(history.getLabel());
    context.add(getButton());
  }

  /** The directory entered, or null when nothing is entered. */
  public File getDirectory() {
    String text = history.getText();
    // A relative path is resolved against the program's working directory.
    return text == null ? null : new File(text).getAbsoluteFile();
  }

  @Override
  protected void perform() {
    File current = getDirectory();
    // Walks up to the nearest existing directory so the chooser opens there; null when none
    // exists.
    while (current != null && !current.isDirectory()) {
      current = current.getParentFile();
    }
    File chosen = FileChooserFactory.create(null, null, null, history.getLabel().getText()).showDialog(host, current);
    // Null means nothing was chosen; the entry stays as it was.
    if (chosen != null) {
      history.setText(chosen.getAbsolutePath());
    }
  }

  @Override
  public JComponent getLabel() {
    return history.getLabel();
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

  /**
   * Does the same as bind.
   */
  public void attachTo(PanelContext context) {
    bind(context);
  }
}
