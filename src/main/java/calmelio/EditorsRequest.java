package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The arguments of "editors": the walked files' entries and the paths; the server answers one
 * line per editor of each file.
 */
final class EditorsRequest extends FileRequest implements RequestArguments {
  private final FileWalker walker;
  private final Collection files;

  EditorsRequest(FileWalker walker, Collection files) {
    this.walker = walker;
    this.files = files;
  }

  @Override
  public RequestType getType() {
    return RequestTypes.EDITORS;
  }

  @Override
  public void writeArguments(RequestWriter out, RequestEnvironment options) throws IOException {
    // Sends the entries of all walked files, unfiltered, and only then the file paths.
    sendEntries(walker, WalkFilters.ALL, options, out);
    RequestUtil.sendPaths(files, out);
  }
}
