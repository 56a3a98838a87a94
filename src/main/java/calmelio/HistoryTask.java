package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Reads the `cvs history` records (added, modified, removed files) of the selected checkouts,
 * keeps those in the wanted range, groups them into commits ({@link ChangeSetPolicy}), keeps the
 * commits the filter accepts, each with its log message from the files' log ({@link LogMessages}),
 * and shows them in a history window. The records of each checkout
 * are cached, so that the {@link RefreshMode} can fetch only the new ones or none at all.
 */
abstract class HistoryTask implements ProgressTask {
  private static final Logger LOG = LoggerFactory.getLogger("sm.command.history");
  /** Working-copy directory + date spec -> Cached. */
  private static final Map CACHE = Collections.synchronizedMap(new HashMap());

  private final List selections;
  private final TransactionPredicate filter;
  private final DirectoryTreeBuilder treeBuilder;
  private final ChangeSetPolicy policy;
  private final RefreshMode refresh;
  private final ActionContext controller;
  /** Repository path -> (revision -> log message), from the files' log. */
  private final Map messages = new HashMap();

  protected HistoryTask(List selections, TransactionPredicate filter, DirectoryTreeBuilder treeBuilder,
      ChangeSetPolicy policy, RefreshMode refresh, ActionContext controller) {
    this.selections = Assert.notNull(selections);
    this.filter = Assert.notNull(filter);
    this.treeBuilder = Assert.notNull(treeBuilder);
    this.policy = Assert.notNull(policy);
    // A null refresh mode means DEFAULT.
    this.refresh = refresh == null ? RefreshMode.DEFAULT : refresh;
    this.controller = Assert.notNull(controller);
  }

  /** The time the history request asks records since, or null for all records. */
  protected abstract Date getStart();

  /**
   * Whether a record lies in the wanted range.
   *
   * @param record    the record
   * @param directory the checkout directory the record belongs to
   * @throws CvsException when the server cannot tell what the range needs
   */
  protected abstract boolean accepts(FileInfo record, RepoPath directory) throws CvsException;

  /** Describes the range for the window title, e.g. "since 2026-12-01". */
  protected abstract String describeRange();

  @Override
  public void run(ProgressMonitor monitor, TaskCallback callback) {
    monitor.setMessage("Reading the history...");
    // Insertion order keeps the order of the selections.
    Map records = new LinkedHashMap();
    try {
      for (int i = 0; i < selections.size(); i++) {
        if (monitor.isCancelled()) {
          // A cancelled task returns without opening a window.
          return;
        }
        // With 3 selections the progress reads 0, 0.33 and 0.67, then 1.0 once all are read.
        monitor.setProgress((double) i / selections.size());
        CvsSelection selection = (CvsSelection) selections.get(i);
        List found = new ArrayList();
        Cached fetched = fetch(selection.getRoot().getFile(), monitor);
        // One map for all checkouts, keyed by repository path; a later checkout's entry for the
        // same path replaces an earlier one.
        messages.putAll(fetched.messages);
        for (Iterator it = fetched.records.iterator(); it.hasNext();) {
          FileInfo record = (FileInfo) it.next();
          if (accepts(record, selection.getRoot())) {
            found.add(record);
          }
        }
        records.put(selection.getRoot(), found);
      }
    } catch (CvsException | IOException e) {
      LOG.warn("history failed", e);
      // The dialog is shown on the event thread. No window opens after a failure.
      SwingUtilities.invokeLater(() -> Dialogs.showError("History", "The history could not be read.", e.getMessage(),
          controller.getOwner()));
      return;
    }
    monitor.setProgress(1.0);
    final List commits = buildCommits(records);
    // Commits are built on the task thread; only the window is opened on the event thread.
    SwingUtilities.invokeLater(() -> show(commits));
  }

  /**
   * The records of the checkout directory and the log messages of its files, from the cache or the
   * server as the refresh mode says.
   */
  private Cached fetch(File directory, ProgressMonitor monitor) throws CvsException, IOException {
    String repository = repositoryOf(directory);
    Date start = getStart();
    // The start date's text is part of the key. A null start gives "<dir>\nnull", so all tag tasks
    // of one directory share an entry.
    String key = directory.getAbsolutePath() + '\n' + start;
    Cached cached = (Cached) CACHE.get(key);
    // NONE uses the cache only when an entry exists; without one it still queries the server.
    if (cached != null && refresh == RefreshMode.NONE) {
      return cached;
    }
    // Taken before the query, so records that arrive during it are asked for again next time and
    // then dropped as duplicates.
    Date now = new Date();
    List result;
    if (cached != null && refresh == RefreshMode.INCREMENTAL) {
      // One minute back, as the records have minute precision; known records are not added twice.
      List fresh = query(directory, repository, new Date(cached.fetched.getTime() - 60 * 1000L), monitor);
      // A copy, so the list held by the previous cache entry is not changed.
      result = new ArrayList(cached.records);
      for (Iterator it = fresh.iterator(); it.hasNext();) {
        FileInfo record = (FileInfo) it.next();
        if (!contains(result, record)) {
          result.add(record);
        }
      }
    } else {
      result = query(directory, repository, start, monitor);
    }
    // The log messages are always fetched anew, with the full start, even in incremental mode.
    cached = new Cached(now, result, LogMessages.fetch(directory, start));
    CACHE.put(key, cached);
    return cached;
  }

  private static boolean contains(List records, FileInfo record) {
    for (Iterator it = records.iterator(); it.hasNext();) {
      FileInfo known = (FileInfo) it.next();
      // Records with the same file, revision and change type count as one.
      if (known.getFile().equals(record.getFile()) && known.getRevision().equals(record.getRevision())
          && known.getState() == record.getState()) {
        return true;
      }
    }
    return false;
  }

  /** Runs `cvs history` for the repository directory of a working-copy directory. */
  private List query(File directory, String repository, Date since, ProgressMonitor monitor)
      throws CvsException {
    final List found = new ArrayList();
    final StringBuilder errors = new StringBuilder();
    EventManager events = new EventManager() {
      @Override
      public void message(String text, boolean error, boolean tagged) {
        if (error) {
          // Error text is collected for the exception message.
          errors.append(text).append('\n');
        }
      }
    };
    CommandRunner runner = new CommandRunner(directory, null, controller.getWindow());
    try {
      RequestEnvironment environment = runner.createEnvironment();
      String date = null;
      if (since != null) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US);
        // The format's zone is UTC, so the text matches its " UTC" suffix, e.g. "... 09:30:00
        // UTC".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = format.format(since);
      }
      if (!runner.run(new HistoryRequest(new CvsPath(repository), date, found::add), monitor, environment, events)) {
        // Falls back to a plain message when the server sent no error text.
        throw new CvsException(errors.length() > 0 ? errors.toString().trim() : "cvs history failed in " + directory);
      }
    } finally {
      // The runner is closed even when the run fails or throws.
      runner.close();
    }
    return found;
  }

  /**
   * The repository directory of a working-copy directory relative to the repository root, as
   * `cvs history` names it (e.g. "proj/sub"); CVS/Repository may hold it absolute.
   */
  static String repositoryOf(File directory) throws IOException {
    String repository = CvsReader.readLine(new File(directory, "CVS/Repository")).trim();
    if (repository.startsWith("/")) {
      String root = CvsReader.readLine(new File(directory, "CVS/Root")).trim();
      // ":pserver:user@host:/cvsroot" gives "/cvsroot". With no slash, indexOf gives -1 and max
      // keeps the whole string.
      String rootPath = root.substring(Math.max(0, root.indexOf('/')));
      // The slash is required, so "/cvsroot2/x" is not cut down by the root "/cvsroot".
      if (repository.startsWith(rootPath + '/')) {
        repository = repository.substring(rootPath.length() + 1);
      }
    }
    return repository;
  }

  /** Groups the records (per checkout directory) into commits, oldest first, and filters them. */
  private List buildCommits(Map recordsByDirectory) {
    List all = new ArrayList();
    for (Iterator it = recordsByDirectory.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      for (Iterator r = ((List) entry.getValue()).iterator(); r.hasNext();) {
        all.add(new Object[] {r.next(), entry.getKey()});
      }
    }
    // Oldest first, then by author, so records that belong to one commit sit next to each other.
    all.sort(new ChainedComparator(Comparator.comparing((Object[] item) -> ((FileInfo) item[0]).getDate()),
        Comparator.comparing((Object[] item) -> ((FileInfo) item[0]).getAuthor())));
    List groups = new ArrayList();
    List group = null;
    for (Iterator it = all.iterator(); it.hasNext();) {
      Object[] item = (Object[]) it.next();
      FileInfo record = (FileInfo) item[0];
      // Compares only with the group's last record. A second change of a file already in the group
      // starts a new commit, so a commit holds each file once.
      if (group == null || !policy.belongTogether((FileInfo) ((Object[]) group.get(group.size() - 1))[0], record)
          || containsFile(group, record)) {
        group = new ArrayList();
        groups.add(group);
      }
      group.add(item);
    }
    List commits = new ArrayList();
    for (Iterator it = groups.iterator(); it.hasNext();) {
      List items = (List) it.next();
      // The filter sees a commit with rank 0. Accepted commits are rebuilt with ranks 1, 2, 3, …
      // with no gaps.
      if (filter.accepts(toCommit(items, 0))) {
        commits.add(toCommit(items, commits.size() + 1));
      }
    }
    return commits;
  }

  private static boolean containsFile(List group, FileInfo record) {
    for (Iterator it = group.iterator(); it.hasNext();) {
      if (((FileInfo) ((Object[]) it.next())[0]).getFile().equals(record.getFile())) {
        return true;
      }
    }
    return false;
  }

  private Commit toCommit(List items, long rank) {
    FileInfo first = (FileInfo) ((Object[]) items.get(0))[0];
    Commit commit = new Commit(rank, first.getDate().getTime());
    Map changeSets = new LinkedHashMap();
    for (Iterator it = items.iterator(); it.hasNext();) {
      Object[] item = (Object[]) it.next();
      FileInfo record = (FileInfo) item[0];
      RepoPath directory = (RepoPath) item[1];
      ChangeSet changeSet = (ChangeSet) changeSets.get(directory);
      if (changeSet == null) {
        // The first record's log message and author stand for every change set of the commit.
        Map revisions = (Map) messages.get(first.getFile().getPath());
        String message = revisions == null ? null : (String) revisions.get(first.getRevision());
        // A missing message becomes "".
        changeSet = new ChangeSet(rank, first.getAuthor(), message == null ? "" : message, directory);
        changeSets.put(directory, changeSet);
        commit.add(changeSet);
      }
      addFile(changeSet, record, directory);
    }
    return commit;
  }

  /** The record's file relative to the checkout directory, e.g. "sub/a.txt" for "proj/sub/a.txt". */
  static String relativePath(FileInfo record, RepoPath directory) {
    String path = record.getFile().getPath();
    String prefix;
    try {
      prefix = repositoryOf(directory.getFile()) + '/';
    } catch (IOException e) {
      // With an unreadable CVS/Repository the prefix is "", which every path starts with, so the
      // path is returned unchanged.
      prefix = "";
    }
    return path.startsWith(prefix) ? path.substring(prefix.length()) : path;
  }

  /** Adds the record's file with its position below the checkout directory. */
  private static void addFile(ChangeSet changeSet, FileInfo record, RepoPath directory) {
    Revision position = Revision.of(relativePath(record, directory));
    String revision = record.getRevision();
    String previous = previousRevision(revision);
    String branch = branchOf(revision);
    // An added file or a first revision such as "1.1" has no previous revision to compare with.
    if (record.getState() == ChangeType.ADDED || previous == null) {
      changeSet.addFile(position, revision, branch, record.getState() == ChangeType.ADDED);
    } else if (record.getState() == ChangeType.REMOVED) {
      // A removed file is listed under the revision it had before the removal.
      changeSet.addFileWithOldName(position, previous, branch, false);
    } else {
      changeSet.addFileEntry(position, previous, revision, branch, false);
    }
  }

  /** "1.3" -> "1.2", "1.2.2.1" -> "1.2" (the branch point), "1.1" -> null. */
  static String previousRevision(String revision) {
    String[] parts = revision.split("\\.");
    int last;
    try {
      last = Integer.parseInt(parts[parts.length - 1]);
    } catch (NumberFormatException e) {
      return null;
    }
    if (last > 1) {
      return revision.substring(0, revision.lastIndexOf('.') + 1) + (last - 1);
    }
    if (parts.length > 2) {
      String branch = revision.substring(0, revision.lastIndexOf('.'));
      return branch.substring(0, branch.lastIndexOf('.'));
    }
    return null;
  }

  /** "HEAD" for a trunk revision ("1.4"), else the branch number ("1.2.2" for "1.2.2.1"). */
  static String branchOf(String revision) {
    int dots = revision.length() - revision.replace(".", "").length();
    return dots <= 1 ? "HEAD" : revision.substring(0, revision.lastIndexOf('.'));
  }

  /** Opens the history window. */
  private void show(List commits) {
    SharedSettings settings = controller.getApplication().getStartupOptions().getUiSettings().getSharedSettings();
    HistoryTable table = new HistoryTable(commits, new DirectoryNodeRenderer(), settings, treeBuilder);
    table.onOpen(new ChangeComparisons(controller)::open);
    // E.g. "History since REL_1 until REL_2 (3 commits)".
    JFrame frame = new JFrame("History " + describeRange() + " (" + commits.size() + " commits)");
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.getContentPane().add(table.getComponent());
    frame.pack();
    DialogHost owner = controller.getOwner();
    // With no owner, a null parent centres the frame on the screen.
    frame.setLocationRelativeTo(owner == null ? null : owner.getDialogParent());
    frame.setVisible(true);
  }

  @Override
  public String toString() {
    return "History " + describeRange();
  }

  /** The records of one checkout and the log messages of its files as last fetched. */
  private static final class Cached {
    final Date fetched;
    final List records;
    final Map messages;

    Cached(Date fetched, List records, Map messages) {
      this.fetched = fetched;
      this.records = records;
      this.messages = messages;
    }
  }
}
