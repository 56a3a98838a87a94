package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes the common requests of CVS commands: arguments, directories, entries and file states.
 */
public final class RequestUtil {
  private RequestUtil() {
  }

  /** An "Argument" request; a multi-line text continues with "Argumentx". */
  public static void sendArgument(String argument, RequestWriter out) throws IOException {
    // The limit -1 keeps trailing empty pieces, so "a\n" sends "Argument a" and then "Argumentx "
    // with an empty rest. An empty argument still sends "Argument ".
    String[] lines = argument.split("\n", -1);
    out.writeLine("Argument " + lines[0]);
    for (int i = 1; i < lines.length; i++) {
      out.writeLine("Argumentx " + lines[i]);
    }
  }

  /** An argument that may hold blanks and line ends, sent as one argument. */
  public static void sendQuotedArgument(String argument, RequestWriter out) throws IOException {
    // Same as sendArgument, since its line splitting already keeps blanks and line ends inside one
    // argument.
    sendArgument(argument, out);
  }

  /** An option with its value as two arguments, e.g. "-r" "tag". */
  public static void sendOption(String option, String value, RequestWriter out) throws IOException {
    sendArgument(option, out);
    sendArgument(value, out);
  }

  /** The "-m" option with the (multi-line) log message. */
  public static void sendLogMessage(String message, RequestWriter out) throws IOException {
    sendOption("-m", message, out);
  }

  /** The paths as arguments, "." for the base directory. */
  public static void sendPaths(Collection paths, RequestWriter out) throws IOException {
    for (Iterator it = paths.iterator(); it.hasNext();) {
      sendArgument(PathUtil.toPath((CvsPath) it.next(), false), out);
    }
  }

  /** A "Directory" request for a directory below the base, with its repository directory. */
  public static void sendDirectory(CvsPath directory, AdminArea adminArea, BaseDirectory base, RequestWriter out)
      throws IOException {
    // The empty path is the base directory and is sent as ".".
    String local = directory.getPath().length() == 0 ? "." : directory.getPath();
    out.write(new DirectoryLine(local, base.getRepositoryPath(directory, adminArea)));
  }

  /** A "Sticky" request for the last sent directory; nothing for a null tag. */
  public static void sendStickyTag(String tag, RequestWriter out) throws IOException {
    if (tag != null) {
      out.writeLine("Sticky " + tag);
    }
  }

  /** The base directory as "Directory ." with its repository directory. */
  public static void sendBase(BaseDirectory base, RequestWriter out) throws IOException {
    out.write(new DirectoryLine(".", base.getRepositoryPath()));
  }

  /** The base directory with its sticky tag. */
  public static void sendRoot(AdminArea adminArea, BaseDirectory base, RequestWriter out) throws IOException {
    sendDirectory(CvsPath.ROOT, adminArea, base, out);
    // Sticky applies to the last Directory request, so it must come right after sendDirectory.
    sendStickyTag(adminArea.getStickyTag(CvsPath.ROOT), out);
  }

  /**
   * An "Entry" request with the entry's CVS/Entries line; as the protocol wants it, the timestamp
   * is left out ("+=" for a file with unresolved conflicts).
   */
  public static void sendEntry(Entry entry, RequestWriter out) throws IOException {
    sendEntry(entry.getInfo(), entry.getFile(), out);
  }

  /** An "Entry" request for the entry of the local file (see {@link #sendEntry(Entry, RequestWriter)}). */
  static void sendEntry(EntryInfo info, File local, RequestWriter out) throws IOException {
    // The limit -1 keeps empty fields, so all fields survive. Index 3 is the timestamp:
    // "/a.c/1.2/T/-kb/" becomes "/a.c/1.2//-kb/", or "/a.c/1.2/+=/-kb/" for a conflict.
    String[] fields = info.toLine().split("/", -1);
    fields[3] = local != null && info.getStatus(local) == FileStatus.CONFLICT ? "+=" : "";
    out.writeLine("Entry " + String.join("/", fields));
  }

  /** The file's content ("Modified"); nothing when the file does not exist. */
  public static void sendFile(CvsFile file, RequestWriter out) throws IOException {
    // A missing file sends no content but is still reported to the selector.
    if (out.toFile(file).isFile()) {
      out.writeContent(file);
    }
    out.fileSent(file);
  }

  /**
   * The state of a file without entry: "Is-modified" when it exists (the server then takes it
   * as new), nothing otherwise.
   */
  public static void sendFileState(CvsFile file, RequestWriter out) throws IOException {
    File local = out.toFile(file);
    if (local.isFile()) {
      // Only for files without an entry. The bare name is sent, relative to the last Directory.
      out.writeLine("Is-modified " + file.getName());
    }
    out.fileSent(file);
  }
}
