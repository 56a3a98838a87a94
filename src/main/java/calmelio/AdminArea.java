package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The CVS admin directories (CVS/Entries, CVS/Tag, CVS/Repository, CVS/Root) of the working copy
 * below a request's base directory.
 */
public final class AdminArea {
  private final FileMapper mapper;

  public AdminArea(FileMapper mapper) {
    this.mapper = mapper;
  }

  /**
   * The sticky tag of a directory as CVS/Tag holds it: "T" + branch tag, "N" + non-branch tag or
   * "D" + date; null when there is none.
   */
  public String getStickyTag(CvsPath directory) {
    String line = readLine(directory, "Tag");
    // An empty first line counts as no tag, so hasStickyTag is false for an empty CVS/Tag.
    return line == null || line.length() == 0 ? null : line;
  }

  public boolean hasStickyTag(CvsPath directory) {
    return getStickyTag(directory) != null;
  }

  /** The repository directory in CVS/Repository (relative or absolute as stored), or null. */
  public String getRepository(CvsPath directory) {
    String line = readLine(directory, "Repository");
    return line == null ? null : CvsReader.unescape(line);
  }

  /** The CVSROOT in CVS/Root of the directory, or null. */
  public String getRoot(CvsPath directory) {
    return readLine(directory, "Root");
  }

  /** The file's entry in its directory's CVS/Entries, or null when it has none. */
  public Entry getEntry(CvsFile file) throws IOException {
    return getEntries(file.getParent()).find(file.getName());
  }

  /** Whether the file's entry has the binary keyword mode ("-kb"). */
  public boolean isBinary(CvsFile file) {
    try {
      Entry entry = getEntry(file);
      // An exact match: any other option string gives false.
      return entry != null && entry.getInfo().getOptions().equals("-kb");
    } catch (IOException e) {
      // Rethrown unchecked, as this method declares no IOException.
      throw new UncheckedIOException(e);
    }
  }

  /** The loaded CVS/Entries of a directory. */
  public Entries getEntries(CvsPath directory) throws IOException {
    // Read from disk on every call. Changes made through one Entries are not seen by another until
    // saved and reloaded.
    Entries entries = new Entries(mapper.resolve(directory.getPath()));
    entries.load();
    return entries;
  }

  /**
   * Records a path added to the repository in the working copy: an added directory gets its own
   * CVS directory (Root, Repository and Tag taken from its parent) and a "D" line in the parent's
   * CVS/Entries. Files need nothing here, the server's answer has written their entries.
   */
  public void register(CvsPath path) throws IOException {
    File local = mapper.resolve(path.getPath());
    CvsPath parent = path.getParent();
    // Nothing to do for a file, for the base itself (no parent) or for a directory that already
    // has CVS/Entries, so a second call changes nothing.
    if (!local.isDirectory() || parent == null || new File(local, "CVS/Entries").isFile()) {
      return;
    }
    File cvs = new File(local, "CVS");
    cvs.mkdirs();
    String root = getRoot(parent);
    if (root != null) {
      writeLine(new File(cvs, "Root"), root);
    }
    String repository = getRepository(parent);
    // Parent repository "mod" and name "sub" give "mod/sub". Without a parent Repository file, the
    // path itself is stored.
    writeLine(new File(cvs, "Repository"), repository == null ? path.getPath() : repository + "/" + path.getName());
    String tag = getStickyTag(parent);
    if (tag != null) {
      writeLine(new File(cvs, "Tag"), tag);
    }
    new Entries(local).save();
    Entries parentEntries = getEntries(parent);
    // A directory ("D") entry with empty revision, timestamp, options and tag.
    parentEntries.putInfo(new EntryInfo(true, path.getName(), "", "", "", ""));
    parentEntries.save();
  }

  /**
   * Lets the handler work on the file if it has an entry the handler accepts.
   *
   * @return the handler's result; false when the file has no accepted entry
   */
  public boolean process(CvsFile file, EntryHandler handler) throws IOException {
    Entry entry = getEntry(file);
    // The handler is not asked when the file has no entry.
    if (entry == null || !handler.accept(entry)) {
      return false;
    }
    return handler.handleFile(file, entry, mapper);
  }

  private String readLine(CvsPath directory, String adminFile) {
    File file = new File(mapper.resolve(directory.getPath()), "CVS/" + adminFile);
    // A missing admin file gives null; a failed read throws UncheckedIOException.
    if (!file.isFile()) {
      return null;
    }
    try {
      return CvsReader.readLine(file);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  static void writeLine(File file, String line) throws IOException {
    // Always "\n" line endings, whatever the platform.
    CvsWriter.writeLine(file, line, new WriteOptions("\n"));
  }
}
