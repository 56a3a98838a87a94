package calmelio;

import java.util.Collection;

/**
 * The arguments of "admin -u": the option, the walked files' entries and the paths.
 */
final class AdminUpdateRequest extends AdminListRequest {
  AdminUpdateRequest(FileWalker walker, Collection files) {
    super(walker, files, "-u");
  }
}
