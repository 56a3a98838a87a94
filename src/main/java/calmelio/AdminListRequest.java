package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The arguments of "admin -l" (or of another admin option without a value, see
 * {@link AdminUpdateRequest}): the option, the walked files' entries and the paths.
 */
class AdminListRequest extends FileRequest implements RequestArguments {
  private final FileWalker walker;
  private final Collection files;
  private final String option;

  AdminListRequest(FileWalker walker, Collection files) {
    this(walker, files, "-l");
  }

  protected AdminListRequest(FileWalker walker, Collection files, String option) {
    this.walker = walker;
    this.files = files;
    this.option = option;
  }

  @Override
  public RequestType getType() {
    return RequestTypes.ADMIN;
  }

  @Override
  public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
    RequestUtil.sendArgument(option, out);
    RequestUtil.sendArgument("--", out);
    sendEntries(walker, WalkFilters.ALL, options, out);
    RequestUtil.sendPaths(files, out);
  }
}
