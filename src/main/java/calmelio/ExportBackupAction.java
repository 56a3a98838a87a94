/*
 * Copies the selected files and directories, as they are on disk, into a zip file or a directory,
 * keeping each file's path relative to the working copy's root. The user first picks the kind of
 * target and then the file or directory. The copy runs as a task on the window's task runner. A
 * single line, either the file count or the exception text, is then passed back to the output
 * pane.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Export Backup: copies the selected files and directories as they are on disk (CVS folders
 * included) into a zip file or into another directory, at their paths below the working copy's
 * root. The copy runs on the window's task runner; its result goes to the output pane.
 */
public final class ExportBackupAction extends ContextAction {
  private final ActionContext context;
  private final FileSettings settings = new FileSettings();

  public ExportBackupAction(ActionContext context) {
    this.context = Assert.notNull(context);
  }

  @Override
  protected boolean isEnabledFor(ActionState state, ActionEvent event) {
    SelectionState selection = SelectionState.of(event);
    // perform reads getRootDirectory without a null check, so it relies on this test having
    // passed.
    return selection != null && selection.getRootDirectory() != null;
  }

  @Override
  protected void perform(ActionState state, ActionEvent event) {
    SelectionState selection = SelectionState.of(event);
    final Path root = selection.getRootDirectory().getFile().toPath();
    final List<Path> sources = new ArrayList<>();
    for (Iterator i = selection.getItems().iterator(); i.hasNext();) {
      sources.add(((FileEntry) i.next()).getFile().toPath());
    }
    // For a tree node selection, the directory of the event's path is walked as well as the
    // selected items.
    if (!selection.isFileSelection()) {
      sources.add(event.getPath().getFile().toPath());
    }
    String title = ExportBackupStrings.getName();
    int kind = Dialogs.chooseOption(title, ExportBackupStrings.getDescription(), "Zip File...", "Directory...",
        Labels.cancelText(), false, context.getOwner());
    if (kind == Dialogs.CANCELLED) {
      return;
    }
    // FIRST is the first option, "Zip File..."; any other answer that is not a cancel means a
    // directory target.
    final boolean zip = kind == Dialogs.FIRST;
    PatternFileFilter zipFilter = new PatternFileFilter("Zip Files (*.zip)", "*.zip");
    FileChooser chooser = zip ? FileChooserFactory.createSaveChooser(zipFilter, new FileDialogOptions(title, context.getOwner()), zipFilter, null)
        : FileChooserFactory.create(null, settings, null, title);
    File chosen = chooser.showDialog(context.getOwner(), null);
    if (chosen == null) {
      return;
    }
    // A chosen name without a dot gets ".zip" appended, so "backup" becomes "backup.zip";
    // "backup.old" is kept as it is.
    final File target = zip && chosen.getName().indexOf('.') < 0 ? new File(chosen.getPath() + ".zip") : chosen;
    final OutputPane output = context.getWindow().getView().getOutputPane();
    context.getWindow().getTaskRunner().submit((monitor, callback) -> {
      String line;
      boolean error = false;
      try {
        line = backup(root, sources, target, zip) + " files backed up into " + target;
      } catch (IOException e) {
        line = e.toString();
        error = true;
      }
      // The lambda below can capture only effectively final locals, and line and error are
      // assigned in two branches.
      final String text = line;
      final boolean isError = error;
      ThreadCheck.invokeLater(() -> output.parseLine(text, isError, false));
    }, 0, true);
  }

  /** Copies the files at or below the sources into the zip file or directory; the number of files. */
  private static int backup(Path root, List<Path> sources, File target, boolean zip) throws IOException {
    List<Path> files = new ArrayList<>();
    for (Path source : sources) {
      // The walk is closed by try-with-resources to release its directory handles; a source that
      // is itself a file yields just that file.
      try (Stream<Path> walk = Files.walk(source)) {
        // Only regular files are collected, so empty directories are not recreated in the target.
        walk.filter(Files::isRegularFile).forEach(files::add);
      }
    }
    if (zip) {
      try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(target.toPath()))) {
        for (Path file : files) {
          // Zip entry names use '/' whatever the platform separator is, so "src\A.java" on Windows
          // becomes "src/A.java".
          out.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
          Files.copy(file, out);
          out.closeEntry();
        }
      }
    } else {
      for (Path file : files) {
        Path copy = target.toPath().resolve(root.relativize(file));
        Files.createDirectories(copy.getParent());
        // Existing copies are overwritten, and attributes such as the modification time are
        // carried over.
        Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    return files.size();
  }
}
