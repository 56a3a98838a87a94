package calmelio;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser shown as a Dialog: approving a file ends it with the OK result. It starts in the
 * directory its FileSettings remember and remembers the directory of the chosen file there.
 */
public final class ChooserDialog extends Dialog {
  private final JFileChooser chooser = new JFileChooser();
  private FileSettings settings;

  private ChooserDialog(int mode) {
    chooser.setFileSelectionMode(mode);
    // The approve command ends the dialog with OK; any other command, such as cancel, ends it with
    // CANCEL.
    chooser.addActionListener(e -> {
      if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
        File file = chooser.getSelectedFile();
        // A chosen directory is remembered itself only in directory mode; otherwise its parent is
        // remembered. Nothing is remembered without settings or without a file.
        if (settings != null && file != null)
          settings.setDirectory(file.isDirectory() && mode == JFileChooser.DIRECTORIES_ONLY ? file : file.getParentFile());
        setResult(RESULT_OK);
      } else {
        setResult(RESULT_CANCEL);
      }
    });
  }

  /** A chooser for files. */
  public static ChooserDialog createNative() {
    return new ChooserDialog(JFileChooser.FILES_ONLY);
  }

  /** A chooser for directories. */
  public static ChooserDialog createDirectory() {
    return new ChooserDialog(JFileChooser.DIRECTORIES_ONLY);
  }

  /** A chooser of a file to save to. */
  static ChooserDialog createSave() {
    ChooserDialog dialog = new ChooserDialog(JFileChooser.FILES_ONLY);
    // The same files-only chooser, but with save texts and buttons.
    dialog.chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    return dialog;
  }

  /** A chooser for files and directories alike. */
  static ChooserDialog createSwing() {
    return new ChooserDialog(JFileChooser.FILES_AND_DIRECTORIES);
  }

  public void setSettings(FileSettings settings) {
    this.settings = settings;
  }

  /** Clears the choice and returns to the remembered directory (the home directory without one). */
  public void reset() {
    chooser.setSelectedFile(null);
    // Also drops the filters added by setFilter, leaving the accept-all filter.
    chooser.resetChoosableFileFilters();
    chooser.setCurrentDirectory(settings == null ? null : settings.getDirectory());
  }

  public void setFilter(final ChooserFilter filter) {
    FileFilter f = new FileFilter() {
      @Override
      public boolean accept(File file) {
        // Directories always pass, so the user can still open them to look further.
        return file.isDirectory() || filter.accepts(file);
      }

      @Override
      public String getDescription() {
        return filter.getDisplayName();
      }
    };
    chooser.addChoosableFileFilter(f);
    // The new filter is made the active one. Filters from earlier calls stay in the list until
    // reset.
    chooser.setFileFilter(f);
  }

  /** Extra controls beside the file list; null for none. */
  public void setAccessory(FileAccessory accessory) {
    chooser.setAccessory(accessory == null ? null : accessory.getComponent());
  }

  public void setDirectory(File directory) {
    chooser.setCurrentDirectory(directory);
  }

  public void setSelectedFile(File file) {
    chooser.setSelectedFile(file);
  }

  /** The host the chooser is shown over: the chooser follows its locale and text orientation. */
  public void setOwner(DialogHost owner) {
    java.awt.Component parent = owner == null ? null : owner.getDialogParent();
    // Without an owner or a parent component, the chooser keeps its default locale and
    // orientation.
    if (parent != null) {
      chooser.setLocale(parent.getLocale());
      chooser.applyComponentOrientation(parent.getComponentOrientation());
    }
  }

  /** The approved file, or null. */
  public File getSelectedFile() {
    // Null after a cancel, even if a file was selected in the chooser.
    return getResult() == RESULT_OK ? chooser.getSelectedFile() : null;
  }

  /** The chooser is complete from the start: it is the whole dialog. */
  @Override
  protected void buildLayout() {
    // nothing to lay out besides the chooser
  }

  @Override
  public JComponent getComponent() {
    return chooser;
  }

  @Override
  public void activate() {
    // as the approve button: the name typed in the chooser's field is taken over first
    if (chooser.getUI() instanceof javax.swing.plaf.basic.BasicFileChooserUI) {
      ((javax.swing.plaf.basic.BasicFileChooserUI) chooser.getUI()).getApproveSelectionAction()
          .actionPerformed(new java.awt.event.ActionEvent(chooser, java.awt.event.ActionEvent.ACTION_PERFORMED, null));
    } else {
      // Other look and feels approve whatever the chooser has selected.
      chooser.approveSelection();
    }
  }
}
