/*
 * Runs CVS import for the working copy's base directory. execute first walks the tree to count the
 * files for the progress bar. Its request arguments then send the options (-b, the log message,
 * one -W per keyword rule, -d), then "--", the module, the vendor tag and the release tag. After
 * that comes the tree itself, depth first with sorted names. Each directory sends a Directory
 * line, then its files, then recurses into its subdirectories. isIgnored is shared by the count
 * and the send, so both skip the same names.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The <code>import</code> command: sends every file below the request's base directory (without
 * CVS directories and the names the filter ignores) into a new module of the repository.
 */
public final class ImportRequest extends AbstractRequest {
  private final String module;
  private final String vendorBranch;
  private final String vendorTag;
  private final String releaseTag;
  private final String message;
  private final List<String> keywordRules = new ArrayList<String>();
  private IgnoreFilter filter;
  private boolean useModificationTime;

  /**
   * @param module       the repository path of the new module, e.g. "proj/sub"
   * @param vendorBranch the vendor branch (-b), null for 1.1.1
   * @param message      the log message (-m)
   */
  public ImportRequest(String module, String vendorBranch, String vendorTag, String releaseTag, String message) {
    this.module = module;
    this.vendorBranch = vendorBranch;
    this.vendorTag = vendorTag;
    this.releaseTag = releaseTag;
    this.message = message;
  }

  /** The names (of files and directories) that are not imported. */
  public void setFilter(IgnoreFilter filter) {
    this.filter = filter;
  }

  /** Files matching the pattern are imported with the keyword mode (-W "pattern -k 'mode'"). */
  public void addKeywordRule(String pattern, KeywordSubstitution mode) {
    keywordRules.add(pattern + " -k '" + mode + "'");
  }

  /** -d: the files' modification times become the revisions' times. */
  public void setUseModificationTime(boolean useModificationTime) {
    this.useModificationTime = useModificationTime;
  }

  @Override
  public boolean execute(RequestDispatcher dispatcher, EventManager eventSink, ResponseMonitor monitor,
                         final RequestEnvironment options, final ProgressListener progress) throws CvsException {
    final File base = options.getBaseDirectory().getLocalDirectory();
    // At least 1, so the progress division never divides by zero; an empty tree still gives a
    // total of 1. With 4 files each sent file moves the progress by 0.25.
    final int total = Math.max(1, count(base));
    return dispatcher.dispatch(new RequestArguments() {
      private int sent;

      @Override
      public RequestType getType() {
        return new RequestType("import");
      }

      @Override
      public void writeArguments(RequestWriter out, RequestEnvironment env) throws IOException {
        if (vendorBranch != null) {
          RequestUtil.sendOption("-b", vendorBranch, out);
        }
        RequestUtil.sendLogMessage(DescribeUtil.escape(message), out);
        for (String rule : keywordRules) {
          RequestUtil.sendOption("-W", rule, out);
        }
        if (useModificationTime) {
          RequestUtil.sendArgument("-d", out);
        }
        RequestUtil.sendArgument("--", out);
        RequestUtil.sendArgument(module, out);
        RequestUtil.sendArgument(vendorTag, out);
        RequestUtil.sendArgument(releaseTag, out);
        // The module's path under the root's repository path; each subdirectory below appends "/"
        // and its name to this.
        String repository = PathUtil.resolve(env.getBaseDirectory().getRootPath(), module);
        sendDirectory(CvsPath.ROOT, base, repository, out);
        // Closes the arguments with a Directory line that names the base directory and the
        // module's repository.
        out.write(new DirectoryLine(".", repository));
      }

      private void sendDirectory(CvsPath path, File directory, String repository, RequestWriter out) throws IOException {
        String[] names = directory.list();
        // list() gives null for an unreadable path or one that is not a directory; it is skipped
        // and sends no Directory line.
        if (names == null) {
          return;
        }
        // Sorting makes the order of files and subdirectories the same on every run, whatever the
        // file system returns.
        Arrays.sort(names);
        // The root has the empty path, which is sent as ".".
        out.write(new DirectoryLine(path.getPath().length() == 0 ? "." : path.getPath(), repository));
        for (int i = 0; i < names.length; i++) {
          File file = new File(directory, names[i]);
          if (file.isFile() && !isIgnored(names[i])) {
            if (useModificationTime) {
              // Sent just before the file's content, so the time belongs to that file.
              out.writeLine("Checkin-time " + rfc822(file.lastModified()));
            }
            CvsFile cvsFile = new CvsFile(PathUtil.resolve(path.getPath(), names[i]));
            out.writeContent(cvsFile);
            out.fileSent(cvsFile);
            // Clamped to 1.0 because files added after count ran can make sent exceed total.
            progress.setProgress(Math.min(1.0, (double) ++sent / total));
          }
        }
        // A second pass for the subdirectories, after all files of this directory: the files must
        // follow this directory's Directory line before a recursive call writes another one.
        for (int i = 0; i < names.length; i++) {
          File file = new File(directory, names[i]);
          if (file.isDirectory() && !isIgnored(names[i])) {
            sendDirectory(new CvsPath(PathUtil.resolve(path.getPath(), names[i])), file, repository + "/" + names[i], out);
          }
        }
      }
    }, DefaultSelector.getInstance(), options, getResponseHandler());
  }

  private boolean isIgnored(String name) {
    // "CVS" is left out even without a filter; otherwise only names the filter matches are
    // skipped, for files and directories alike.
    return name.equals("CVS") || (filter != null && filter.isIgnored(name));
  }

  /**
   * Counts the entries that are not directories below the directory, recursing into
   * subdirectories. An ignored directory's contents are not counted, as in sendDirectory; a null
   * listing counts 0.
   */
  private int count(File directory) {
    int count = 0;
    File[] children = directory.listFiles();
    for (int i = 0; children != null && i < children.length; i++) {
      if (isIgnored(children[i].getName())) {
        continue;
      }
      count += children[i].isDirectory() ? count(children[i]) : 1;
    }
    return count;
  }

  private static String rfc822(long millis) {
    // US month names and UTC, so the default locale and time zone do not change the text sent.
    SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy HH:mm:ss Z", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  @Override
  public String describe() {
    // A readable form of the command for display; it leaves out -b, the -W rules and -d.
    return "import -m \"" + DescribeUtil.escape(message) + "\" " + module + " " + vendorTag + " " + releaseTag;
  }
}
