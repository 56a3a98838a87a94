package calmelio;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Receives the responses of the server while it is attached to the connection's
 * {@link ResponseMonitor}. The hooks do nothing unless overridden.
 */
public abstract class ResponseListener {
  /**
   * The monitor is a plain list. A listener attached twice is called twice, and each detach
   * removes one of the entries.
   */
  public void attach(ResponseMonitor monitor) {
    monitor.add(this);
  }

  public void detach(ResponseMonitor monitor) {
    monitor.remove(this);
  }

  /** A response other than "ok", "error", "M" and "E", e.g. "Updated" or "Checked-in". */
  public void responseReceived(Response response) throws IOException {
  }

  /** A message line: "M" text (isErrorMessage false) or "E" text (true). */
  public void processLine(String line, boolean isErrorMessage) {
  }

  /** The server has answered the request completely ("ok" or "error"). */
  public void finished() {
  }

  /** One response as read from the server. */
  public static final class Response {
    private final String name;
    private final String argument;
    private final List lines;
    private final byte[] content;
    private final String mode;
    private final Date modTime;

    /**
     * Arguments are stored as given; the lines list and the content array are not copied.
     */
    Response(String name, String argument, List lines, byte[] content, String mode, Date modTime) {
      this.name = name;
      this.argument = argument;
      this.lines = lines;
      this.content = content;
      this.mode = mode;
      this.modTime = modTime;
    }

    /** The response name, e.g. "Updated". */
    public String getName() {
      return name;
    }

    /** The rest of the first line; for file responses the local directory, e.g. "src/". */
    public String getArgument() {
      return argument;
    }

    /**
     * The lines that followed the first one, e.g. the repository file name and the entry line of
     * "Updated", or the tag of "Set-sticky".
     */
    public List getLines() {
      return lines;
    }

    /** The transmitted file content, or null. */
    public byte[] getContent() {
      return content;
    }

    /** The file mode sent with the content ("u=rw,g=r,o=r"), or null. */
    public String getMode() {
      return mode;
    }

    /** The time given by a preceding "Mod-time", or null. */
    public Date getModTime() {
      return modTime;
    }

    /** The working-copy path of a file response: local directory plus the repository file's name. */
    public String getLocalPath() {
      // Needs at least one following line, which is the repository file; only its last segment is
      // used. For example, "src/" with "/cvs/proj/src/a.c" gives "src/a.c", and "./" gives "a.c".
      String repositoryFile = (String) lines.get(0);
      String dir = argument.equals("./") ? "" : argument;
      return dir + repositoryFile.substring(repositoryFile.lastIndexOf('/') + 1);
    }
  }
}
