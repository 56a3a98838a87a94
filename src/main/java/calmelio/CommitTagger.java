package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the files a commit checked in, so that the tag chosen in the commit dialog can be put
 * on exactly these files once the commit is done.
 */
final class CommitTagger {
  private final String tag;
  private final List<File> files = new ArrayList<>();

  CommitTagger(String tag) {
    this.tag = Assert.notNull(tag);
  }

  /** Notes a file for the tag. */
  public synchronized void tag(File file, TagMode mode) {
    // Only COMMIT mode notes a file. A file already noted is not added again; equality is
    // File.equals.
    if (mode == TagMode.COMMIT && !files.contains(file)) {
      files.add(file);
    }
  }

  public String getTag() {
    return tag;
  }

  /** The files noted so far. */
  public synchronized List<File> getFiles() {
    // A snapshot: files noted later do not show in a list already returned.
    return Collections.unmodifiableList(new ArrayList<>(files));
  }
}
