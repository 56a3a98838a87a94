package calmelio;

import java.util.Collection;

/**
 * The <code>rtag</code> command: tags modules or repository paths directly in the repository
 * (by default their head revisions; see the options of {@link TagRequest}).
 */
public final class RtagRequest extends TagRequest {
  /**
   * @param modulePaths module names or repository paths (Strings), e.g. "proj/src"
   * @param tag         the tag name
   */
  public RtagRequest(Collection modulePaths, String tag) {
    super(modulePaths, tag, true);
  }
}
