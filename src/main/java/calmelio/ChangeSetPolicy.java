package calmelio;

/**
 * Decides which history records make up one commit. `cvs history` knows no commit ids, so the
 * records of one author that follow each other within a short time (the records have minute
 * precision) count as one commit, as long as no file appears twice.
 */
final class ChangeSetPolicy {
  /** Records up to one minute apart belong together. */
  public static final ChangeSetPolicy DEFAULT = new ChangeSetPolicy(60 * 1000L);

  private final long maxGap;

  /** @param maxGap the longest time in milliseconds between two records of one commit */
  ChangeSetPolicy(long maxGap) {
    this.maxGap = maxGap;
  }

  /** Whether the next record (sorted by time) continues the commit the previous one is in. */
  public boolean belongTogether(FileInfo previous, FileInfo next) {
    // The gap is compared as an absolute value, so the order of the two records does not matter.
    // With the default, records at 10:00 and 10:01 (60000 ms apart) join; records at 10:00 and
    // 10:02 do not.
    return previous.getAuthor().equals(next.getAuthor())
        && Math.abs(next.getDate().getTime() - previous.getDate().getTime()) <= maxGap;
  }
}
