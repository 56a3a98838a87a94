package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Runs the CVS work of a log window in a working directory: the log of a file ("cvs rlog" of its
 * repository file, each revision reported to the {@link Listeners} as a {@link RevisionItem}), or
 * the content of one revision ({@link RevisionRequest}) written to a temporary file.
 */
final class CvsCommand {
  private static final String SEPARATOR = "----------------------------";
  private static final String END = "=============================================================================";

  private final File workDir;
  private final File target;
  private final Repository repository;
  private final Listeners listeners = new Listeners();
  private boolean enabled;

  private CvsCommand(File target, File workDir, Repository repository, boolean enabled) {
    this.target = target;
    this.workDir = Assert.notNull(workDir);
    this.repository = Assert.notNull(repository);
    this.enabled = enabled;
  }

  /**
   * A command in the working directory. The connection is made from the directory's CVS/Root with
   * the stored profile of that repository (read anew for each run), so the given profile, dialog host
   * and settings are not needed.
   */
  public static CvsCommand create(Profile profile, File workDir, Repository repository, DialogHost host,
      ContextSettings settings) {
    // Runs at once; each revision request writes to its own target file.
    return new CvsCommand(null, workDir, repository, true);
  }

  /** A command writing revisions to the given file; it runs only once enabled. */
  public static CvsCommand create(Profile profile, File file, File workDir, Repository repository, DialogHost host,
      ContextSettings settings) {
    // Starts disabled; setEnabled(true) is needed before run does any work.
    return new CvsCommand(Assert.notNull(file), workDir, repository, false);
  }

  /** A disabled command does nothing when run. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public Listeners getListeners() {
    return listeners;
  }

  /** @return false when disabled or stopped */
  public boolean run(Invocation invocation, ProgressMonitor monitor, TaskControl control, Cancel cancel)
      throws CommandException {
    if (!enabled) {
      return false;
    }
    File file = new File(workDir, Paths.safeName(invocation.getPath()));
    try {
      if (invocation instanceof RevisionRequest) {
        RevisionRequest request = (RevisionRequest) invocation;
        control.setMessage("cvs update -p -r " + request.getRevision() + " " + invocation.getPath());
        byte[] content = RevisionFetch.fetch(file, request.getRevision(), null, false, null, null);
        // A fixed target overrides the request's file, so every revision goes to that one file.
        File out = target != null ? target : request.getTargetFile();
        // The result of mkdirs is not checked; a failure surfaces when the stream opens, as an
        // IOException.
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
          stream.write(content);
        }
        return true;
      }
      control.setMessage("cvs log " + invocation.getPath());
      LogReader parser = new LogReader();
      SymbolicNames.rlog(file, Collections.<String>emptyList(), parser);
      for (RevisionItem item : parser.finish()) {
        // Cancel is checked only between reported revisions; the rlog has already finished by
        // then.
        if (cancel.isCancelled()) {
          return false;
        }
        listeners.fire(item);
      }
      return true;
    } catch (CvsException | IOException e) {
      // Both failure kinds become a CommandException with the same message.
      throw new CommandException(e.getMessage(), e);
    }
  }

  /** Reads the rlog output of one file into revisions with their tags and branches. */
  private final class LogReader extends SymbolicNames.RlogParser {
    private final Map<String, String> names = new LinkedHashMap<>();
    private final List<RevisionItem> items = new ArrayList<>();
    private boolean inNames;
    private boolean inRevisions;
    private String revision;
    private String[] fields;
    private StringBuilder message;

    @Override
    protected void fileLine(String fileName, String line) {
      // Header mode: symbolic names are read until the exact separator line starts the revisions.
      if (!inRevisions) {
        if (line.startsWith("symbolic names:")) {
          inNames = true;
        } else if (inNames && line.startsWith("\t")) {
          // The revision holds no colon, so the last one splits the line: "\tREL_1: 1.2" gives
          // REL_1 and 1.2.
          int colon = line.lastIndexOf(':');
          names.put(line.substring(1, colon).trim(), line.substring(colon + 1).trim());
        } else {
          inNames = false;
          // Any other header line ends the names, but only the separator switches to revisions.
          inRevisions = line.equals(SEPARATOR);
        }
      } else if (line.equals(SEPARATOR) || line.equals(END)) {
        // Each separator closes the revision before it; END closes the last one.
        store();
      } else if (revision == null && line.startsWith("revision ")) {
        // Only the first word is kept: "revision 1.4 locked" gives "1.4".
        revision = line.substring("revision ".length()).trim().split("\\s")[0];
      } else if (revision != null && fields == null && line.startsWith("date: ")) {
        // The date line holds all fields split at ';'; field() looks them up by name.
        fields = line.split(";");
        message = new StringBuilder();
      } else if (fields != null && message.length() == 0 && line.startsWith("branches: ")) {
        // the branches are taken from the symbolic names
      } else if (fields != null) {
        // Later lines are message text joined with "\n"; leading blank lines add nothing, because
        // an empty message stays empty.
        message.append(message.length() > 0 ? "\n" : "").append(line);
      }
    }

    private void store() {
      // A block without both a revision and a date line is dropped.
      if (revision != null && fields != null) {
        items.add(new RevisionItem(repository, revision, parseDate(field("date")), field("author"), field("state"),
            field("lines"), message.toString()));
      }
      // Reset for the next block; the message is replaced at its date line.
      revision = null;
      fields = null;
    }

    private String field(String name) {
      for (String field : fields) {
        field = field.trim();
        if (field.startsWith(name + ": ")) {
          // "author: x" gives "x"; a field that is not there, such as "lines" on the first
          // revision, gives null.
          return field.substring(name.length() + 2).trim();
        }
      }
      return null;
    }

    /**
     * The revisions with their tags; branch tags ("1.2.0.4" = branch 1.2.4, vendor "1.1.1") go to the
     * branch point.
     */
    List<RevisionItem> finish() {
      // Stores the last revision in case the output ended without END.
      store();
      for (Map.Entry<String, String> name : names.entrySet()) {
        String rev = name.getValue();
        String[] parts = rev.split("\\.");
        boolean branch = parts.length % 2 == 1 || (parts.length > 2 && parts[parts.length - 2].equals("0"));
        String point = rev;
        String number = rev;
        if (branch && parts.length % 2 == 1) {
          // "1.1.1" gives point "1.1"; the number stays as it is.
          point = rev.substring(0, rev.lastIndexOf('.'));
        } else if (branch) {
          point = rev.substring(0, rev.lastIndexOf(".0."));
          number = point + rev.substring(rev.lastIndexOf('.'));
        }
        for (RevisionItem item : items) {
          // A name whose point is not in the log is attached to no revision.
          if (item.getRevision().equals(point)) {
            if (branch) {
              item.addBranch(name.getKey(), number);
            } else {
              item.addTag(name.getKey());
            }
          }
        }
      }
      // Items stay in the order of the log.
      return items;
    }
  }

  /** Reads "2026/12/12 10:00:00" (UTC, cvs 1.11) and "2026-12-12 10:00:00 +0000" (cvs 1.12). */
  private static Date parseDate(String text) {
    if (text == null) {
      return null;
    }
    try {
      // A slash marks the 1.11 form, which has no zone and is read as UTC; the other form carries
      // its own offset.
      if (text.indexOf('/') > 0) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(text);
      }
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(text);
    } catch (ParseException e) {
      // An unreadable date gives null, like a missing date field.
      return null;
    }
  }
}
