package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * The <code>update -d -P</code> command: brings the files (directories with everything below
 * them) to the given tag or branch, or with a null tag back to the trunk head (-A, which also
 * clears sticky tags). Directories left empty are pruned.
 */
public final class UpdateRequest extends AbstractRequest {
  private final Collection files;
  private final String tag;

  /**
   * @param files CvsPaths relative to the request's base directory
   * @param tag   the tag or branch to switch to, null to reset the sticky tags (-A)
   */
  public UpdateRequest(Collection files, String tag) {
    Assert.isTrue(files != null && files.size() > 0);
    this.files = files;
    this.tag = tag;
  }

  @Override
  public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor,
                         RequestEnvironment options, ProgressListener progress) throws CvsException {
    final FileSet fileSet;
    try {
      fileSet = FileSets.collect(files, true, options);
    } catch (IOException e) {
      throw new WrappedIOException(e);
    }
    ResponseListener listener = new BaseResponseListener(eventSink, options.getFileMapper());
    listener.attach(monitor);
    boolean result;
    try {
      result = dispatcher.dispatch(new Arguments(fileSet), new FileSetSelector(new SubProgress(progress, 0, .5), fileSet),
          options, getResponseHandler());
    } finally {
      listener.detach(monitor);
    }
    try {
      for (Iterator it = files.iterator(); it.hasNext();) {
        CvsPath path = (CvsPath) it.next();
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
    if (!new File(directory, "CVS/Entries").isFile()) {
      return false;
    }
    File[] children = directory.listFiles();
    boolean empty = true;
    for (int i = 0; children != null && i < children.length; i++) {
      if (children[i].getName().equals("CVS")) {
        continue;
      }
      if (!(children[i].isDirectory() && prune(children[i], options, true))) {
        empty = false;
      }
    }
    if (!self || !empty || hasFileEntries(directory)) {
      return false;
    }
    File cvs = new File(directory, "CVS");
    File[] admin = cvs.listFiles();
    for (int i = 0; admin != null && i < admin.length; i++) {
      admin[i].delete();
    }
    cvs.delete();
    directory.delete();
    Entries parent = new Entries(directory.getParentFile());
    parent.load();
    parent.remove(directory.getName());
    parent.save();
    return true;
  }

  private static boolean hasFileEntries(File directory) throws IOException {
    for (Iterator it = CvsReader.readEntries(directory).values().iterator(); it.hasNext();) {
      if (!((EntryInfo) it.next()).isDirectory()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String describe() {
    StringBuilder sb = new StringBuilder("update -d -P ");
    sb.append(tag == null ? "-A " : "-r " + tag + " ");
    DescribeUtil.appendPaths(files, sb);
    return sb.toString();
  }

  /** -d -P (-r tag | -A) -- files. */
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
      RequestUtil.sendArgument("-d", out);
      RequestUtil.sendArgument("-P", out);
      if (tag == null) {
        RequestUtil.sendArgument("-A", out);
      } else {
        RequestUtil.sendOption("-r", tag, out);
      }
      RequestUtil.sendArgument("--", out);
      sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
      RequestUtil.sendPaths(files, out);
    }
  }
}
