package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The <code>tag</code> command: puts a tag on the working revisions of the files (directories
 * with everything below them). {@link RtagRequest} is its repository form.
 */
public class TagRequest extends AbstractRequest {
  private final Collection files;
  private final String tag;
  private final boolean remote;
  private boolean checkUnmodified;
  private boolean move;
  private boolean branch;
  private boolean delete;
  private boolean deleteBranch;
  private String revision;
  private String date;
  private boolean forceHead;

  /**
   * @param files CvsPaths relative to the request's base directory
   * @param tag   the tag name
   */
  public TagRequest(Collection files, String tag) {
    this(files, tag, false);
  }

  /**
   * @param remote true for "rtag": the paths are modules or repository paths, and no
   *               working-copy state is sent
   */
  TagRequest(Collection files, String tag, boolean remote) {
    // At least one path is required.
    Assert.isTrue(files != null && files.size() > 0);
    this.files = files;
    this.tag = Assert.notNull(tag);
    this.remote = remote;
  }

  @Override
  public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor,
                         RequestEnvironment options, ProgressListener progress) throws CvsException {
    if (remote) {
      // rtag sends no working-copy state; Arguments is built with a null file set that
      // writeArguments never reads in remote mode.
      return dispatcher.dispatch(new Arguments(null), DefaultSelector.getInstance(), options, getResponseHandler());
    }
    final FileSet fileSet;
    try {
      // Collects the working-copy state to send; IOException is wrapped because execute declares
      // only CvsException.
      fileSet = FileSets.collect(files, true, options);
    } catch (IOException e) {
      throw new WrappedIOException(e);
    }
    return dispatcher.dispatch(new Arguments(fileSet), new FileSetSelector(progress, fileSet), options,
        getResponseHandler());
  }

  @Override
  public String describe() {
    // The description follows the argument order: command, options, tag, then the paths.
    StringBuilder sb = new StringBuilder(remote ? "rtag " : "tag ");
    for (String option : options()) {
      sb.append(option).append(' ');
    }
    sb.append(tag).append(' ');
    if (remote) {
      // Remote paths are joined by single spaces with no trailing space.
      for (java.util.Iterator it = files.iterator(); it.hasNext();) {
        sb.append(it.next()).append(it.hasNext() ? " " : "");
      }
    } else {
      DescribeUtil.appendPaths(files, sb);
    }
    return sb.toString();
  }

  /** -c: fails when a file has local changes. */
  public void setCheckUnmodified(boolean checkUnmodified) {
    this.checkUnmodified = checkUnmodified;
  }

  /** -F: moves an existing tag. */
  public void setMove(boolean move) {
    this.move = move;
  }

  /** -b: creates a branch tag. */
  public void setBranch(boolean branch) {
    this.branch = branch;
  }

  /** -d: deletes the tag. */
  public void setDelete(boolean delete) {
    this.delete = delete;
  }

  /** -B: with -d, allows deleting a branch tag. */
  public void setDeleteBranch(boolean deleteBranch) {
    this.deleteBranch = deleteBranch;
  }

  /** -r: tags the given revision or tag instead of the working revisions. */
  public void setRevision(String revision) {
    this.revision = revision;
  }

  /** -D: tags the revisions of the given date. */
  public void setDate(String date) {
    this.date = date;
  }

  /** -f: with -r or -D, uses the head revision where the tag or date does not match. */
  public void setForceHead(boolean forceHead) {
    this.forceHead = forceHead;
  }

  /** The options in the order they are sent, e.g. "-F", "-r", "1.2". */
  private java.util.List<String> options() {
    java.util.List<String> options = new java.util.ArrayList<String>();
    // Options are sent in this fixed order whatever order the setters were called in, e.g. -c -F
    // -b -d -B -f -r rev -D date.
    if (checkUnmodified) {
      options.add("-c");
    }
    if (move) {
      options.add("-F");
    }
    if (branch) {
      options.add("-b");
    }
    if (delete) {
      options.add("-d");
      // -B is sent only together with -d; setDeleteBranch alone adds nothing.
      if (deleteBranch) {
        options.add("-B");
      }
    }
    // -f is added whenever set, whether or not -r or -D is.
    if (forceHead) {
      options.add("-f");
    }
    if (revision != null) {
      options.add("-r");
      options.add(revision);
    }
    if (date != null) {
      options.add("-D");
      options.add(date);
    }
    return options;
  }

  /** [options] -- tag files. */
  private final class Arguments extends AbstractFileArguments implements RequestArguments {
    private final FileSet fileSet;

    Arguments(FileSet fileSet) {
      this.fileSet = fileSet;
    }

    @Override
    public RequestType getType() {
      // Remote requests build a new "rtag" request type on each call.
      return remote ? new RequestType("rtag") : RequestTypes.TAG;
    }

    @Override
    public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
      for (String option : options()) {
        RequestUtil.sendArgument(option, out);
      }
      // The "--" ends the options, so the tag and the paths after it are never read as options.
      RequestUtil.sendArgument("--", out);
      RequestUtil.sendArgument(tag, out);
      if (remote) {
        for (java.util.Iterator it = files.iterator(); it.hasNext();) {
          // In remote mode the collection must hold Strings; anything else fails the cast.
          RequestUtil.sendArgument((String) it.next(), out);
        }
        return;
      }
      // The file state goes first; the paths then name the files the command acts on.
      sendFiles(fileSet, FileSendMode.DEFAULT, options, out);
      RequestUtil.sendPaths(files, out);
    }
  }
}
