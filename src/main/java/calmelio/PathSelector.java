package calmelio;

import java.util.Collection;

/**
 * Chooses files at or below a path.
 */
public interface PathSelector {

  /**
   * Adds the chosen files at or below {@code path} to {@code files}.
   *
   * @param excludes names to leave out, or null to leave out nothing
   */
  void select(CvsPath path, Collection files, StringMatcher excludes);
}
