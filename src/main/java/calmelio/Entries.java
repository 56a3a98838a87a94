package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The CVS/Entries of one working directory: read with {@link #load()}, changed with
 * {@link #put}/{@link #remove} and written back with {@link #save()} (CVS/Entries.Log is merged
 * in and removed).
 */
public final class Entries {
  private final File directory;
  /**
   * Insertion order is kept, so save writes entries in the order read and puts new names at the
   * end.
   */
  private final Map entries = new LinkedHashMap();

  public Entries(File directory) {
    this.directory = directory;
  }

  public File getDirectory() {
    return directory;
  }

  /** Reads CVS/Entries (with CVS/Entries.Log applied); a directory without it has no entries. */
  public void load() throws IOException {
    // Cleared first, so a reload drops all changes made in memory.
    entries.clear();
    // Without CVS/Entries, CVS/Entries.Log is not read either.
    if (!new File(directory, "CVS/Entries").isFile()) {
      return;
    }
    for (Iterator it = CvsReader.readEntries(directory).values().iterator(); it.hasNext();) {
      EntryInfo info = (EntryInfo) it.next();
      entries.put(info.getName(), info);
    }
  }

  /** The file entry of the given name, or null. */
  public Entry find(String name) {
    EntryInfo info = (EntryInfo) entries.get(name);
    // Directory lines are never returned as file entries.
    return info == null || info.isDirectory() ? null : new Entry(this, info);
  }

  public void put(Entry entry) {
    entries.put(entry.getName(), entry.getInfo());
  }

  public void putInfo(EntryInfo info) {
    entries.put(info.getName(), info);
  }

  public void remove(String name) {
    entries.remove(name);
  }

  /** Writes CVS/Entries (creating the CVS directory) and drops CVS/Entries.Log. */
  public void save() throws IOException {
    StringBuilder text = new StringBuilder();
    for (Iterator it = entries.values().iterator(); it.hasNext();) {
      // Every line ends in '\n', the last one included; no entries writes an empty file.
      text.append(((EntryInfo) it.next()).toLine()).append('\n');
    }
    File cvs = new File(directory, "CVS");
    // Creates CVS when it is missing; if that fails, the write below throws.
    cvs.mkdirs();
    Files.write(new File(cvs, "Entries").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    // Deleted only after Entries was written, since its changes are now in that file; if the write
    // throws, the Log is kept.
    new File(cvs, "Entries.Log").delete();
  }
}
