package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * One file of a two-file compare: the working-copy file, or, when it is not on disk (missing or
 * removed), its base revision fetched from the repository into a temporary file.
 */
class SecondCompare implements CompareTarget {
  private final FileEntry entry;
  private final ActionEvent event;
  private final RemoteSource remote;
  private File fetched;
  private String label;

  SecondCompare(FileEntry entry, ActionEvent event, RemoteSource remote) {
    this.entry = entry;
    this.event = event;
    this.remote = remote;
  }

  /** Fetches the base revision if the file is not on disk; runs in the background. */
  void prepare() throws IOException {
    if (entry.getFile().isFile()) {
      label = entry.getName() + " - " + CompareStrings.getWorkingCopyLabel(entry);
      return;
    }
    String revision = entry.getRevision();
    // A removed file's revision carries a leading '-'; the fetch needs the bare revision.
    if (revision != null && revision.startsWith("-")) {
      revision = revision.substring(1);
    }
    // One temporary file per compare; deleteOnExit removes it even if dispose never runs.
    fetched = File.createTempFile("compare", "");
    fetched.deleteOnExit();
    remote.fetch(entry.getFile(), revision, null, false, entry.getOptions(), fetched, null);
    label = entry.getName() + " - " + CompareStrings.getRevisionLabel(new RevisionInfo(String.valueOf(revision)));
  }

  /** Deletes the fetched copy. */
  void dispose() {
    if (fetched != null) {
      fetched.delete();
    }
  }

  @Override
  public File getFile() {
    // After prepare, the fetched copy stands in for the file that is not on disk.
    return fetched != null ? fetched : entry.getFile();
  }

  @Override
  public String getLabel() {
    // Null until prepare has run.
    return label;
  }

  @Override
  public boolean isAvailable() {
    return getFile().isFile();
  }

  @Override
  public boolean isWritable() {
    // A fetched base revision is never writable, so edits cannot go into the temporary copy.
    return fetched == null && entry.getFile().canWrite();
  }
}
