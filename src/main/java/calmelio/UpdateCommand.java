package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>update</code> command: brings the files (directories with what lies below them, unless
 * not recursive: -l) to the repository's state, creating new directories (-d) and pruning empty
 * ones (-P) as set; the sticky options keep the sticky tag, reset it (-A) or set a new one (-r, -D,
 * with -f for the most recent revision where none matches); -k overrides the keyword mode and -C
 * replaces modified files by clean copies.
 */
public final class UpdateCommand extends AbstractRequest implements OptionSetter, SyncFlags, TraversalOptions {
  private final Collection files;
  private boolean recursive;
  /**
   * -d and -P are on unless turned off.
   */
  private boolean createDirectories = true;
  private boolean pruneEmptyDirectories = true;
  private boolean cleanCopy;
  private boolean resetStickyTags;
  private boolean mostRecent;
  private boolean quiet;
  private boolean dryRun;
  private String revision;
  private String date;
  private KeywordSubstitution keywordMode;

  /**
   * @param files     CvsPaths relative to the request's base directory
   * @param recursive whether directories are updated with their subdirectories
   */
  private UpdateCommand(Collection files, boolean recursive) {
    // An empty file list is refused, since the update would have nothing to act on.
    Assert.isTrue(files != null && files.size() > 0);
    this.files = files;
    this.recursive = recursive;
  }

  public static UpdateCommand create(Collection files, boolean recursive) {
    return new UpdateCommand(files, recursive);
  }

  @Override
  public boolean getCreateDirectories() {
    return createDirectories;
  }

  @Override
  public void setCreateDirectories(boolean value) {
    createDirectories = value;
  }

  @Override
  public boolean getPruneEmptyDirectories() {
    return pruneEmptyDirectories;
  }

  @Override
  public void setPruneEmptyDirectories(boolean value) {
    pruneEmptyDirectories = value;
  }

  @Override
  public boolean getRecursive() {
    return recursive;
  }

  @Override
  public void setRecursive(boolean value) {
    recursive = value;
  }

  /** -C: modified files are replaced by clean copies of their revisions. */
  public void setCleanCopy(boolean cleanCopy) {
    this.cleanCopy = cleanCopy;
  }

  /** -A: the sticky tags, dates and keyword modes are reset, the files come from the trunk head. */
  public void setResetStickyTags(boolean reset) {
    this.resetStickyTags = reset;
  }

  @Override
  public void setHead(boolean head) {
    // Head means the trunk head, so it is the same as -A.
    setResetStickyTags(head);
  }

  /** The global option -q: the server leaves out its "Updating dir" lines. */
  @Override
  public void setQuiet(boolean quiet) {
    this.quiet = quiet;
  }

  /** The global option -n: the server tells what the update would do, and changes nothing. */
  public void setDryRun(boolean dryRun) {
    this.dryRun = dryRun;
  }

  @Override
  public boolean isLocal() {
    // -l is sent exactly when the update is not recursive.
    return !recursive;
  }

  @Override
  public boolean isRecursive() {
    return recursive;
  }

  @Override
  public boolean isForce() {
    return mostRecent;
  }

  @Override
  public boolean isQuiet() {
    return quiet;
  }

  @Override
  public boolean isDryRun() {
    return dryRun;
  }

  /** -f: the most recent revision where the tag, revision or date matches none. */
  @Override
  public void setLocal(boolean local) {
    this.mostRecent = local;
  }

  /** -r: the tag, branch or revision that becomes sticky. */
  @Override
  public void setRevision(String revision) {
    this.revision = revision;
  }

  /** -D: the date whose revisions become sticky. */
  @Override
  public void setDate(String date) {
    this.date = date;
  }

  /** -k: the keyword mode that becomes sticky; null for the files' own. */
  public void setKeywordMode(KeywordSubstitution keywordMode) {
    this.keywordMode = keywordMode;
  }

  @Override
  public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor,
                         RequestEnvironment options, ProgressListener progress) throws CvsException {
    final FileSet fileSet;
    try {
      // An I/O error while collecting the files ends the command before anything is sent.
      fileSet = FileSets.collect(files, recursive, options);
    } catch (IOException e) {
      throw new WrappedIOException(e);
    }
    ResponseListener listener = new BaseResponseListener(eventSink, options.getFileMapper());
    listener.attach(monitor);
    boolean result;
    try {
      // Sending and the server's answer fill the first half of the progress; it jumps to 1.0 after
      // pruning.
      result = dispatcher.dispatch(new Arguments(fileSet), new FileSetSelector(new SubProgress(progress, 0, .5), fileSet),
          options, getResponseHandler());
    } finally {
      // Detaching in finally leaves no listener on the monitor when the dispatch throws.
      listener.detach(monitor);
    }
    try {
      // Pruning runs after the server has answered, so directories the update emptied are seen.
      // The loop stops at once when -P is off.
      for (Iterator it = files.iterator(); pruneEmptyDirectories && it.hasNext();) {
        CvsPath path = (CvsPath) it.next();
        // A path without a parent is only emptied below, never removed itself.
        prune(options.getFileMapper().resolve(path.getPath()), options, path.getParent() != null);
      }
    } catch (IOException e) {
      throw new WrappedIOException(e);
    }
    progress.setProgress(1.0);
    return result;
  }

  /**
   * Removes the empty working directories below the directory (and the directory itself when
   * <code>self</code>): no entries, no other files.
   *
   * @return whether the directory was removed
   */
  private static boolean prune(File directory, RequestEnvironment options, boolean self) throws IOException {
    // Only CVS working directories are touched; a folder without CVS/Entries stays, and its parent
    // therefore stays too.
    if (!new File(directory, "CVS/Entries").isFile()) {
      return false;
    }
    File[] children = directory.listFiles();
    boolean empty = true;
    for (int i = 0; children != null && i < children.length; i++) {
      if (children[i].getName().equals("CVS")) {
        continue;
      }
      // There is no early stop: every subdirectory is pruned even once this directory is known to
      // stay.
      if (!(children[i].isDirectory() && prune(children[i], options, true))) {
        empty = false;
      }
    }
    // A directory whose Entries still list a file stays, even when no such file is on disk.
    if (!self || !empty || hasFileEntries(directory)) {
      return false;
    }
    File cvs = new File(directory, "CVS");
    File[] admin = cvs.listFiles();
    // The admin files go first, since File.delete removes only empty directories.
    for (int i = 0; admin != null && i < admin.length; i++) {
      admin[i].delete();
    }
    cvs.delete();
    directory.delete();
    // The parent's Entries drop the removed directory, so they no longer list a directory that is
    // gone.
    Entries parent = new Entries(directory.getParentFile());
    parent.load();
    parent.remove(directory.getName());
    parent.save();
    return true;
  }

  private static boolean hasFileEntries(File directory) throws IOException {
    for (Iterator it = CvsReader.readEntries(directory).values().iterator(); it.hasNext();) {
      // Directory entries do not count; only file entries keep the directory.
      if (!((EntryInfo) it.next()).isDirectory()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String describe() {
    // Global options come before the command name, as on the cvs command line: "-n -q update -d -P
    // path".
    StringBuilder sb = new StringBuilder((isDryRun() ? "-n " : "") + (isQuiet() ? "-q " : "") + "update");
    for (Iterator it = options().iterator(); it.hasNext();) {
      sb.append(' ').append(it.next());
    }
    sb.append(' ');
    DescribeUtil.appendPaths(files, sb);
    return sb.toString();
  }

  /** The options as cvs takes them, each value after its option. */
  private List options() {
    List result = new ArrayList();
    // set[i] says whether flags[i] is given, so the two arrays must keep the same order.
    boolean[] set = {createDirectories, pruneEmptyDirectories, isLocal(), cleanCopy, resetStickyTags, isForce()};
    String[] flags = {"-d", "-P", "-l", "-C", "-A", "-f"};
    for (int i = 0; i < flags.length; i++) {
      if (set[i]) {
        result.add(flags[i]);
      }
    }
    if (revision != null) {
      // The option and its value go as two separate arguments.
      result.addAll(Arrays.asList("-r", revision));
    }
    if (date != null) {
      result.addAll(Arrays.asList("-D", date));
    }
    if (keywordMode != null) {
      // The mode is joined to -k in one argument, not sent as a separate value.
      result.add("-k" + keywordMode);
    }
    return result;
  }

  /** The options, then -- and the files. */
  private final class Arguments extends AbstractFileArguments implements RequestArguments {
    private final FileSet fileSet;

    Arguments(FileSet fileSet) {
      this.fileSet = fileSet;
    }

    @Override
    public RequestType getType() {
      return new RequestType("update");
    }

    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
      // Global options go as their own requests, ahead of the command's arguments.
      if (isDryRun()) {
        out.writeLine("Global_option -n");
      }
      if (isQuiet()) {
        out.writeLine("Global_option -q");
      }
      for (Iterator it = options().iterator(); it.hasNext();) {
        RequestUtil.sendArgument((String) it.next(), out);
      }
      // "--" ends the options, so a file name starting with "-" is not taken as one.
      RequestUtil.sendArgument("--", out);
      // The files' state goes to the server before the paths that name what to update.
      sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
      RequestUtil.sendPaths(files, out);
    }
  }
}
