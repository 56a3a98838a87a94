package calmelio;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which parts of a revision a log shows, and which revisions a log can be made for: those the
 * repository has (not a file only added locally).
 */
final class LogFilter {
  private enum Part { HEADER, DATE, AUTHOR, LINES, MESSAGE, TAGS, BRANCHES }

  private final Set<Part> parts = EnumSet.noneOf(Part.class);

  public void showHeader() {
    parts.add(Part.HEADER);
  }

  public void showDate() {
    parts.add(Part.DATE);
  }

  public void showAuthor() {
    parts.add(Part.AUTHOR);
  }

  public void showLines() {
    parts.add(Part.LINES);
  }

  public void showMessage() {
    parts.add(Part.MESSAGE);
  }

  public void showTags() {
    parts.add(Part.TAGS);
  }

  public void showBranches() {
    parts.add(Part.BRANCHES);
  }

  /** True for a revision of the repository when the filter shows anything. */
  public boolean accepts(RevisionItem item) {
    // Revision "0" and revisions starting with "-" are rejected as not in the repository. A filter
    // with no parts accepts nothing.
    return item != null && !parts.isEmpty() && !item.getRevision().equals("0") && !item.getRevision().startsWith("-");
  }
}
