package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Arguments that send the working-copy state of a file set: each directory with its sticky tag,
 * and each versioned file with its entry and either its content or "Unchanged".
 */
public abstract class AbstractFileArguments {
  /**
   * Sends the nodes of the file set; with a recursive set the directories below them too (only
   * CVS working directories). Ends with the base directory, so that path arguments sent next are
   * taken relative to it.
   */
  protected void sendFiles(FileSet fileSet, FileSendMode mode, RequestEnvironment options, RequestWriter out)
      throws IOException {
    File base = options.getBaseDirectory().getLocalDirectory();
    for (Iterator it = fileSet.getNodes().iterator(); it.hasNext();) {
      File file = ((RepoPath) it.next()).getFile();
      // Both paths get '/' separators so PathUtil.relative sees them in one form; "C:\w" and
      // "C:\w\a\b.txt" become "C:/w" and "C:/w/a/b.txt".
      String path = PathUtil.relative(base.getAbsolutePath().replace('\\', '/'), file.getAbsolutePath().replace('\\', '/'));
      if (file.isDirectory()) {
        sendDirectory(new CvsPath(path), fileSet.isRecursive(), options, out);
      } else {
        CvsFile cvsFile = new CvsFile(path);
        // Each file is preceded by the line of its own directory, and its entry is looked up
        // there.
        sendDirectoryLine(cvsFile.getParent(), options, out);
        Entries entries = options.getAdminArea().getEntries(cvsFile.getParent());
        sendFile(cvsFile, entries.find(cvsFile.getName()), options, out);
      }
    }
    // The arguments that follow are relative to the base directory.
    sendDirectoryLine(CvsPath.ROOT, options, out);
  }

  private void sendDirectory(CvsPath directory, boolean recursive, RequestEnvironment options, RequestWriter out)
      throws IOException {
    sendDirectoryLine(directory, options, out);
    Entries entries = options.getAdminArea().getEntries(directory);
    File local = entries.getDirectory();
    // File.list gives null when the directory cannot be listed; then only the directory line is
    // sent.
    String[] names = local.list();
    if (names == null) {
      return;
    }
    // Sorted because File.list guarantees no order, so files go out by name.
    Arrays.sort(names);
    for (int i = 0; i < names.length; i++) {
      Entry entry = entries.find(names[i]);
      // Names without an entry are not sent.
      if (entry != null) {
        sendFile(new CvsFile(PathUtil.resolve(directory.getPath(), names[i])), entry, options, out);
      }
    }
    // Subdirectories go after all files of this directory, and only those holding CVS/Entries.
    for (int i = 0; recursive && i < names.length; i++) {
      if (new File(local, names[i] + "/CVS/Entries").isFile()) {
        sendDirectory(new CvsPath(PathUtil.resolve(directory.getPath(), names[i])), true, options, out);
      }
    }
  }

  private static void sendDirectoryLine(CvsPath directory, RequestEnvironment options, RequestWriter out)
      throws IOException {
    RequestUtil.sendDirectory(directory, options.getAdminArea(), options.getBaseDirectory(), out);
    RequestUtil.sendStickyTag(options.getAdminArea().getStickyTag(directory), out);
  }

  private void sendFile(CvsFile file, Entry entry, RequestEnvironment options, RequestWriter out) throws IOException {
    if (entry == null) {
      RequestUtil.sendFileState(file, out);
      return;
    }
    RequestUtil.sendEntry(entry, out);
    File local = out.toFile(file);
    // For a file missing locally, only its entry is sent.
    if (local.isFile()) {
      if (entry.isAdded() || isChanged(file, parseTimestamp(entry), options)) {
        out.writeContent(file);
      } else {
        out.writeLine("Unchanged " + file.getName());
      }
    }
    out.fileSent(file);
  }

  /**
   * Whether the local file differs from the committed one, judged by its time against the time
   * in its entry (null when the entry holds a marker such as "Result of merge").
   */
  protected boolean isChanged(CvsFile file, Date committedDate, RequestEnvironment options) {
    if (committedDate == null) {
      return true;
    }
    File local = options.getFileMapper().toFile(file);
    // Compared in whole seconds: 1700000000999 ms and 1700000000000 ms count as the same time.
    return local.lastModified() / 1000 != committedDate.getTime() / 1000;
  }

  private static Date parseTimestamp(Entry entry) {
    // The timestamp is the fourth '/'-separated field; -1 keeps empty fields so the index holds.
    // Runs of spaces become one so the pattern's single spaces match.
    String timestamp = entry.getInfo().toLine().split("/", -1)[3].replaceAll(" +", " ");
    SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      return format.parse(timestamp);
    } catch (ParseException e) {
      return null;
    }
  }
}
