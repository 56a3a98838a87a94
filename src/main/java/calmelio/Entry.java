package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * A file's line in its directory's CVS/Entries, bound to that file so that changes can be
 * written back ({@link #update()}).
 */
public final class Entry {
  private final Entries owner;
  private EntryInfo info;

  Entry(Entries owner, EntryInfo info) {
    this.owner = owner;
    this.info = info;
  }

  /** A new entry for the named file that belongs to no CVS/Entries yet. */
  public static Entry forName(String name) {
    // Revision, timestamp, options and tag are empty, and with no owner update writes nothing.
    return new Entry(null, new EntryInfo(false, name, "", "", "", ""));
  }

  public EntryInfo getInfo() {
    return info;
  }

  public String getName() {
    return info.getName();
  }

  public String getRevision() {
    return info.getRevision();
  }

  public void setRevision(String revision) {
    info.setRevision(revision);
  }

  /** The file on disk; null for an entry that belongs to no CVS/Entries. */
  File getFile() {
    return owner == null ? null : new File(owner.getDirectory(), getName());
  }

  /** Scheduled for addition (revision "0"). */
  public boolean isAdded() {
    return info.isNew();
  }

  /**
   * Takes the file's current modification time as the entry's timestamp and writes the entry
   * back to its CVS/Entries, so the file no longer counts as modified. An entry that belongs to
   * no CVS/Entries only gets the new timestamp.
   */
  public void update() {
    File file = getFile();
    // A file missing on disk, or an entry without an owner, gets the placeholder timestamp.
    String timestamp = file != null && file.isFile() ? EntryInfo.formatTimestamp(file.lastModified()) : "dummy timestamp";
    // An added file (revision "0") always gets the placeholder, never the file's time.
    if (info.isNew()) {
      timestamp = "dummy timestamp";
    }
    // A new EntryInfo: the original revision set on the old one is not carried over, and the entry
    // is always a file entry.
    info = new EntryInfo(false, info.getName(), info.getRevision(), timestamp, info.getOptions(), info.getTagDate());
    if (owner != null) {
      try {
        owner.put(this);
        // Writes the directory's whole Entries, not just this line.
        owner.save();
      } catch (IOException e) {
        // Wrapped unchecked because update declares no exception.
        throw new IllegalStateException("Cannot write " + owner.getDirectory() + "/CVS/Entries: " + e.getMessage(), e);
      }
    }
  }
}
