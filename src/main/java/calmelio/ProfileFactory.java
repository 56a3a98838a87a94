package calmelio;

/**
 * Parses CVSROOT texts (as found in CVS/Root) into profiles.
 */
public final class ProfileFactory {
  private ProfileFactory() {
  }

  /**
   * Parses {@code [:method:][user[:password]@]host:[port]/path}, {@code host:/path} (method
   * "ext") or a plain absolute path (method "local").
   *
   * @param text        the CVSROOT text, may be null
   * @param environment gives the user name when a remote root names none
   * @return the profile, or null when the text is null, empty or cannot be parsed
   */
  public static Profile create(String text, Environment environment) {
    if (text == null || text.trim().length() == 0) {
      return null;
    }
    String rest = text.trim();
    String method = null;
    if (rest.startsWith(":")) {
      int end = rest.indexOf(':', 1);
      if (end < 0) {
        return null;
      }
      method = rest.substring(1, end);
      // Options like ":pserver;proxy=...:" are not kept.
      int semi = method.indexOf(';');
      if (semi >= 0) {
        method = method.substring(0, semi);
      }
      rest = rest.substring(end + 1);
    }
    if ("local".equals(method) || "fork".equals(method) || (method == null && (rest.startsWith("/") || isDrivePath(rest)))) {
      // ":local:" with nothing after it gives null. A root with no method becomes "local".
      return rest.length() == 0 ? null : new Profile(method == null ? "local" : method, null, null, 0, rest);
    }
    String user = null;
    // The '@' is searched for only before the first '/', and the last one is taken. Example
    // "a@b@h:/p@x" gives user "a@b" and host "h".
    int at = rest.lastIndexOf('@', rest.indexOf('/') < 0 ? rest.length() : rest.indexOf('/'));
    if (at >= 0) {
      user = rest.substring(0, at);
      int pw = user.indexOf(':');
      if (pw >= 0) {
        // A password written in the root is dropped and never kept.
        user = user.substring(0, pw);
      }
      rest = rest.substring(at + 1);
    }
    int colon = rest.indexOf(':');
    int slash = rest.indexOf('/');
    // A host before the colon and a path slash are both required.
    if (colon <= 0 || slash < 0) {
      return null;
    }
    String host = rest.substring(0, colon);
    // "h:2401/cvs" gives port 2401 and path "/cvs". "h:/cvs" leaves the port text empty, so the
    // port stays 0.
    String portText = rest.substring(colon + 1, Math.max(slash, colon + 1));
    int port = 0;
    if (slash > colon + 1) {
      try {
        port = Integer.parseInt(portText);
      } catch (NumberFormatException e) {
        return null;
      }
    }
    String path = rest.substring(slash);
    if (user == null && environment != null) {
      user = environment.getUserName();
    }
    // A remote root without a method, such as "host:/path", is taken as "ext".
    return new Profile(method == null ? "ext" : method, user, host, port, path);
  }

  private static boolean isDrivePath(String s) {
    // Accepts "C:/cvs" or "C:\cvs"; a bare "C:" is not enough.
    return s.length() > 2 && Character.isLetter(s.charAt(0)) && s.charAt(1) == ':' && (s.charAt(2) == '/' || s.charAt(2) == '\\');
  }
}
