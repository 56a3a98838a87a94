package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the symbolic names (tags and branches) of repository files with "cvs rlog -h", and runs
 * rlog for {@link LogMessages} and {@link TagRevisions}.
 */
public final class SymbolicNames {
  private SymbolicNames() {
  }

  /**
   * @param fileOrDir a working-copy file, or a working directory (its module, with all files below)
   * @return repository path ("proj/a.txt", Attic dropped) -> (symbolic name -> revision as rlog
   *         lists it, e.g. "1.2.0.2" for a branch), both in rlog order
   * @throws CvsException when the connection fails or the server reports an error
   */
  public static Map<String, Map<String, String>> fetch(File fileOrDir) throws CvsException {
    final Map<String, Map<String, String>> result = new LinkedHashMap<String, Map<String, String>>();
    // The -h option limits rlog to each file's header, which holds the symbolic names.
    rlog(fileOrDir, java.util.Collections.singletonList("-h"), new RlogParser() {
      private boolean inNames;

      @Override
      protected void fileLine(String file, String line) {
        // Each file's header starts a new names map. Its names are the tab-indented lines that
        // follow, up to the first line without a tab.
        if (line.startsWith("symbolic names:")) {
          inNames = true;
          result.put(file, new LinkedHashMap<String, String>());
        } else if (inNames && line.startsWith("\t")) {
          // The last colon splits the name from the revision. The name starts after the leading
          // tab, and the revision is trimmed.
          int colon = line.lastIndexOf(':');
          // A tab line with no colon after the tab is skipped.
          if (colon > 0) {
            result.get(file).put(line.substring(1, colon), line.substring(colon + 1).trim());
          }
        } else {
          // Any other line ends the names, so later tab-indented lines are not taken as names.
          inNames = false;
        }
      }
    });
    return result;
  }

  /**
   * Runs "rlog" with the options on the repository path of the working-copy file or directory
   * (over a connection made from its CVS/Root) and passes the output to the parser.
   */
  static void rlog(File fileOrDir, final List<String> options, RlogParser parser) throws CvsException {
    File target = fileOrDir.getAbsoluteFile();
    // A file's request runs from its parent directory.
    File directory = target.isDirectory() ? target : target.getParentFile();
    Profile profile = RevisionFetch.findProfile(directory);
    RequestEnvironment environment = new RequestEnvironment(directory, profile.getPath());
    // rootPath must be set before dispatch, because the parser strips it from every "RCS file:"
    // path.
    parser.rootPath = PathUtil.normalize(profile.getPath(), false);
    String module = PathUtil.relative(parser.rootPath, environment.getBaseDirectory().getRepositoryPath());
    // An empty module path, meaning the directory is the root itself, is sent as ".".
    final String path = target.isDirectory() ? (module.length() == 0 ? "." : module) : PathUtil.resolve(module, target.getName());
    Connection connection = ConnectionLog.open(profile, null, null);
    try {
      boolean ok = connection.dispatch(new RequestArguments() {
        @Override
        public RequestType getType() {
          return new RequestType("rlog");
        }

        @Override
        public void writeArguments(RequestWriter out, RequestEnvironment env) throws IOException {
          for (String option : options) {
            RequestUtil.sendArgument(option, out);
          }
          // "--" ends the options, so a path starting with "-" is not read as an option.
          RequestUtil.sendArgument("--", out);
          RequestUtil.sendArgument(path, out);
        }
      }, DefaultSelector.getInstance(), environment, parser);
      if (!ok) {
        // The server's error lines make the message when there are any. Otherwise a generic
        // message names the path.
        throw new CvsException(parser.errors.length() > 0 ? parser.errors.toString().trim() : "cvs rlog failed for " + path);
      }
    } finally {
      // The connection is closed after success and failure alike.
      connection.close();
    }
  }

  /** Splits rlog output by file: each line after "RCS file:" goes to {@link #fileLine}. */
  abstract static class RlogParser extends ResponseListener {
    private String rootPath;
    private String file;
    private final StringBuilder errors = new StringBuilder();

    @Override
    public void processLine(String line, boolean isErrorMessage) {
      if (isErrorMessage) {
        errors.append(line).append('\n');
      } else if (line.startsWith("RCS file: ")) {
        String rcs = line.substring("RCS file: ".length()).trim();
        // The ",v" suffix is removed and the root is cut off. Following the method's example, the
        // RCS file of proj/a.txt inside the Attic directory gives "proj/a.txt".
        rcs = PathUtil.relative(rootPath, rcs.endsWith(",v") ? rcs.substring(0, rcs.length() - 2) : rcs);
        file = rcs.replace("/Attic/", "/");
      } else if (file != null) {
        fileLine(file, line);
      }
    }

    /** A line of the given file's part (repository path, Attic dropped). */
    protected abstract void fileLine(String file, String line);
  }
}
