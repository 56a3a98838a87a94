package calmelio;

/**
 * Helpers for the slash separated paths of the CVS protocol and of repository modules.
 */
public final class PathUtil {
  private PathUtil() {
  }

  /** {@link #normalize(String, boolean)} without a leading slash. */
  public static String normalize(String path) {
    return normalize(path, true);
  }

  /**
   * Makes backslashes slashes, drops "." segments, doubled and trailing slashes; with
   * <code>relative</code> a leading slash is dropped too. Null stays null.
   */
  public static String normalize(String path, boolean relative) {
    if (path == null) {
      return null;
    }
    StringBuilder result = new StringBuilder();
    // The leading slash is kept only in absolute mode; splitting would drop it otherwise.
    if (!relative && path.startsWith("/")) {
      result.append('/');
    }
    String[] segments = path.replace('\\', '/').split("/");
    for (int i = 0; i < segments.length; i++) {
      // Empty segments come from doubled, leading and trailing slashes. ".." is kept as it is. For
      // example, "a//./b/" gives "a/b".
      if (segments[i].length() == 0 || segments[i].equals(".")) {
        continue;
      }
      // A separator goes only between segments; in absolute mode the builder already ends with
      // '/', so no slash is doubled.
      if (result.length() > 0 && result.charAt(result.length() - 1) != '/') {
        result.append('/');
      }
      result.append(segments[i]);
    }
    return result.toString();
  }

  /** The name below the parent path; an empty or null parent gives the name. */
  public static String resolve(String parent, String name) {
    if (parent == null || parent.length() == 0) {
      return name;
    }
    // This avoids a doubled slash when the parent already ends with one.
    return parent.endsWith("/") ? parent + name : parent + "/" + name;
  }

  /** The path relative to the root path; a path outside the root is returned unchanged. */
  public static String relative(String rootPath, String path) {
    String root = normalize(rootPath, false);
    String p = normalize(path, false);
    // Example: root "/r" and path "/r/a/b" give "a/b". The path "/rx" stays unchanged, because the
    // prefix must end with a slash.
    if (p.equals(root)) {
      return "";
    }
    return p.startsWith(root + "/") ? p.substring(root.length() + 1) : p;
  }

  /**
   * A module path of the base directory's repository directory: the file's path prefixed by the
   * base's path relative to the repository root.
   */
  public static CvsFile resolve(CvsFile file, RequestEnvironment options) {
    BaseDirectory base = options.getBaseDirectory();
    String prefix = relative(base.getRootPath(), base.getRepositoryPath());
    // An empty prefix means the base directory is the repository root.
    if (prefix.length() == 0 || prefix.equals(normalize(base.getRepositoryPath(), true))) {
      return file;
    }
    return new CvsFile(resolve(prefix, file.getPath()));
  }

  /** The file's path as argument; for display (<code>quoted</code>) a path with blanks is quoted. */
  public static String toFilePath(CvsFile file, boolean quoted) {
    return toPath(file, quoted);
  }

  /** The path as argument, "." for the base; for display (<code>quoted</code>) quoted if it has blanks. */
  public static String toPath(CvsPath path, boolean quoted) {
    String text = path.getPath().length() == 0 ? "." : path.getPath();
    // Only the display form is quoted; argument form never is.
    return quoted && text.indexOf(' ') >= 0 ? "\"" + text + "\"" : text;
  }
}
