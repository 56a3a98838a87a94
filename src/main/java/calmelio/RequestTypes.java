/*
 * Gathers the command requests as shared constants, so callers pass one RequestType instance per
 * command, each holding the exact name written after that command's arguments.
 */
package calmelio;

/**
 * The command requests of the CVS client/server protocol.
 */
public final class RequestTypes {
  public static final RequestType ADD = new RequestType("add");
  public static final RequestType ADMIN = new RequestType("admin");
  public static final RequestType ANNOTATE = new RequestType("annotate");
  /**
   * The protocol names the check-out request "co", not "checkout", so here the constant's name and
   * the sent name differ.
   */
  public static final RequestType CHECKOUT = new RequestType("co");
  /**
   * Likewise, commit is sent as "ci".
   */
  public static final RequestType COMMIT = new RequestType("ci");
  public static final RequestType EDIT = new RequestType("edit");
  public static final RequestType EDITORS = new RequestType("editors");
  /** Asks the server to expand module names into directories ("expand-modules"). */
  public static final RequestType EXPANDED_FILES = new RequestType("expand-modules");
  public static final RequestType EXPORT = new RequestType("export");
  public static final RequestType HISTORY = new RequestType("history");
  public static final RequestType REMOVE = new RequestType("remove");
  public static final RequestType TAG = new RequestType("tag");

  /**
   * Only the constants are used; no instance is ever made.
   */
  private RequestTypes() {
  }
}
