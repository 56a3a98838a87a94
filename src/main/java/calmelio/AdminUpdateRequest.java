package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The arguments of "admin -u": the option, the walked files' entries and the paths.
 */
final class AdminUpdateRequest extends FileRequest implements RequestArguments {
  private final FileWalker walker;
  private final Collection files;

  AdminUpdateRequest(FileWalker walker, Collection files) {
    this.walker = walker;
    this.files = files;
  }

  @Override
  public RequestType getType() {
    return RequestTypes.ADMIN;
  }

  @Override
  public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
    RequestUtil.sendArgument("-u", out);
    RequestUtil.sendArgument("--", out);
    sendEntries(walker, WalkFilters.ALL, options, out);
    RequestUtil.sendPaths(files, out);
  }
}
