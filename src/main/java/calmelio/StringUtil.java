package calmelio;

/**
 * File name helpers under the name the pattern file filter uses: {@link NameUtil}.
 */
public final class StringUtil {
  private StringUtil() {
  }

  public static String normalize(String name) {
    // Delegates unchanged, so results always match NameUtil.normalize.
    return NameUtil.normalize(name);
  }
}
