package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Opens the comparison of a file's change in the history window: the file at the change's old
 * revision against its new one, both read from the server ("cvs update -p"). A {@link DocumentCache}
 * keeps the loaded comparisons, so opening a change again reads nothing.
 */
final class ChangeComparisons implements DocumentLoader, ComparisonView {
  private final ActionContext context;
  private final DiffSettings settings = new DiffSettings();
  private final DocumentCache cache = new DocumentCache(new FalseCompareOptions(), settings, this, this);
  private DiffView shown;

  ChangeComparisons(ActionContext context) {
    this.context = context;
  }

  /** Reads the change's revisions in the background and shows them in a compare window. */
  void open(FileNode change) {
    String name = change.getName();
    File file = fileOf(change);
    // File plus both revision names form the cache key. Lists compare by content, so opening the
    // same change again hits the same entry.
    List key = Arrays.asList(file, change.getFromName(), change.getToName());
    // Reading runs on the task runner's thread; the window is built on the event thread.
    context.getWindow().getTaskRunner().submit((monitor, callback) -> {
      monitor.setMessage("Reading " + name + "...");
      try {
        DocumentComparison comparison = cache.getEntry(key);
        SwingUtilities.invokeLater(() -> {
          // Only the newest window is kept, and only that window is repainted by refresh.
          shown = new DiffView(comparison.getDocuments(), settings, null, CompareSupport.charsetOf(context));
          shown.showInFrame(CompareStrings.getCompareTitle() + " - " + name);
        });
      } catch (LoadException e) {
        // A read failure shows an error dialog and opens no window.
        SwingUtilities.invokeLater(() -> Dialogs.showError(CompareStrings.getCompareTitle(), "The revisions of " + name
            + " could not be read.", e.getMessage(), context.getOwner()));
      }
    }, 0, true);
  }

  /** The working-copy file of a change: its path below the nearest directory that a checkout owns. */
  private static File fileOf(FileNode change) {
    String path = change.getName();
    AbstractDirectoryNode directory = change.getTreeParent();
    // Climbs until a directory owns checkout info, prefixing each name. For example, change "b.c"
    // in "src" below that directory gives "src/b.c". Some ancestor must own info.
    for (; directory.getOwnInfo() == null; directory = directory.getParent()) {
      path = directory.getName() + '/' + path;
    }
    return new File(directory.getOwnInfo().getFile(), path);
  }

  /** Loads the key's file (a list of file, old and new revision) at both revisions; none has no lines. */
  @Override
  public LoadedDocuments load(Object pair) {
    List key = (List) pair;
    return new LoadedDocuments((String) key.get(1), read((File) key.get(0), (String) key.get(1)), (String) key.get(2),
        read((File) key.get(0), (String) key.get(2)));
  }

  private List read(File file, String revision) {
    // No revision means no lines for that side.
    if (revision == null) {
      return null;
    }
    try {
      // Decoded with the charset the compare window uses. lines() drops the line ends.
      String text = new String(RevisionFetch.fetch(file, revision, null, false, null, null), CompareSupport.charsetOf(context));
      return new BufferedReader(new StringReader(text)).lines().collect(Collectors.toList());
    } catch (CvsException e) {
      // Rethrown as the unchecked LoadException, which open catches.
      throw new LoadException(e.getMessage(), e);
    }
  }

  /** Repaints the compare window last opened once its comparison's results came in. */
  @Override
  public void refresh() {
    if (shown != null) {
      shown.repaint();
    }
  }
}
