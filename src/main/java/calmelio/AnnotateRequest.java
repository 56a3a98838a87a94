/*
 * Writes the arguments of an annotate request for one file, in this order: the optional revision
 * and date options, a "--" argument, the entries gathered by the walker, and then the file's path.
 */
package calmelio;

import java.io.IOException;
import java.util.Collections;

/**
 * The arguments of "annotate": [-r revision] [-D date], the file's entry and its path.
 */
final class AnnotateRequest extends FileRequest implements RequestArguments {
  private final FileWalker walker;
  private final String dateSpec;
  private final String revision;
  private final CvsFile file;

  AnnotateRequest(FileWalker walker, String dateSpec, String revision, CvsFile file) {
    this.walker = walker;
    this.dateSpec = dateSpec;
    this.revision = revision;
    this.file = file;
  }

  @Override
  public RequestType getType() {
    return RequestTypes.ANNOTATE;
  }

  @Override
  public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
    // Each option is sent only when it was given, and -r goes before -D.
    if (revision != null) {
      RequestUtil.sendOption("-r", revision, out);
    }
    if (dateSpec != null) {
      RequestUtil.sendOption("-D", dateSpec, out);
    }
    // The "--" ends the options, so the entries and the path that follow are not read as options.
    RequestUtil.sendArgument("--", out);
    sendEntries(walker, WalkFilters.ALL, options, out);
    RequestUtil.sendPaths(Collections.singleton(file), out);
  }
}
