package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Walks the selected items -- file entries of the table or nodes of the tree -- as
 * {@link SelectedEntry}s and reports the share walked to a progress listener.
 */
final class EntryWalker implements Iterable {
  private final List files = new ArrayList();
  private final ProgressListener progress;

  /**
   * @param selection {@link FileEntry}s or {@link RepoPath}s
   * @param progress  receives the fraction walked
   */
  EntryWalker(Collection selection, ProgressListener progress) {
    for (Iterator i = selection.iterator(); i.hasNext();) {
      Object item = i.next();
      // Anything that is not a FileEntry is cast to RepoPath, so any other type throws
      // ClassCastException.
      files.add(item instanceof FileEntry ? ((FileEntry) item).getFile() : ((RepoPath) item).getFile());
    }
    this.progress = progress;
  }

  @Override
  public Iterator iterator() {
    final Iterator it = files.iterator();
    return new Iterator() {
      private int walked;

      @Override
      public boolean hasNext() {
        return it.hasNext();
      }

      @Override
      public Object next() {
        // Reports the share done before each item: with 4 files that is 0, 0.25, 0.5 and 0.75; 1
        // is never reported here.
        progress.setProgress((double) walked++ / files.size());
        return new SelectedEntry((File) it.next());
      }
    };
  }
}
