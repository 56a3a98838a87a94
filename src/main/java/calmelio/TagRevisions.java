package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the revision each file of a working directory's module has at a tag, from the symbolic
 * names that "cvs rlog -h" lists.
 */
public final class TagRevisions {
  private TagRevisions() {
  }

  /**
   * @param workingDir a CVS working directory; its CVS/Root and CVS/Repository name the module
   * @param tag        the tag (or branch) name
   * @return repository path of each file below the module (e.g. "proj/sub/a.txt") -> the
   *         revision the tag names; a branch tag gives its branch point ("1.2.0.2" or the vendor
   *         branch "1.1.1" -> the revision it starts from);
   *         files without the tag are left out
   * @throws CvsException when the connection fails or the server reports an error
   */
  public static Map<String, String> fetch(File workingDir, final String tag) throws CvsException {
    File directory = workingDir.getAbsoluteFile();
    Profile profile = RevisionFetch.findProfile(directory);
    final RequestEnvironment environment = new RequestEnvironment(directory, profile.getPath());
    final String rootPath = PathUtil.normalize(profile.getPath(), false);
    final String module = PathUtil.relative(rootPath, environment.getBaseDirectory().getRepositoryPath());
    final Map<String, String> result = new HashMap<String, String>();
    final StringBuilder errors = new StringBuilder();
    ResponseListener parser = new ResponseListener() {
      private String file;
      private boolean inNames;

      @Override
      public void processLine(String line, boolean isErrorMessage) {
        if (isErrorMessage) {
          errors.append(line).append('\n');
        } else if (line.startsWith("RCS file: ")) {
          String path = line.substring("RCS file: ".length()).trim();
          path = PathUtil.relative(rootPath, path.endsWith(",v") ? path.substring(0, path.length() - 2) : path);
          file = path.replace("/Attic/", "/");
          inNames = false;
        } else if (line.startsWith("symbolic names:")) {
          inNames = true;
        } else if (inNames && line.startsWith("\t")) {
          int colon = line.lastIndexOf(':');
          if (file != null && colon > 0 && line.substring(1, colon).equals(tag)) {
            String revision = line.substring(colon + 1).trim();
            boolean branch = RevisionUtils.isBranch(revision) || RevisionUtils.countComponents(revision) % 2 == 1;
            result.put(file, branch ? RevisionParser.getParentRevision(revision) : revision);
          }
        } else {
          inNames = false;
        }
      }
    };
    Connection connection = profile.openConnection(new ConnectionSettings(), null, null, null);
    try {
      boolean ok = connection.dispatch(new RequestArguments() {
        @Override
        public RequestType getType() {
          return new RequestType("rlog");
        }

        @Override
        public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
          RequestUtil.sendArgument("-h", out);
          RequestUtil.sendArgument("--", out);
          RequestUtil.sendArgument(module.length() == 0 ? "." : module, out);
        }
      }, DefaultSelector.getInstance(), environment, parser);
      if (!ok) {
        throw new CvsException(errors.length() > 0 ? errors.toString().trim() : "cvs rlog failed for " + module);
      }
      return result;
    } finally {
      connection.close();
    }
  }
}
