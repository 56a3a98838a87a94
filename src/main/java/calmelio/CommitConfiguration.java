package calmelio;

/**
 * What the commit message panel reads: the stored commit-dialog state (message history) and the
 * commit preferences.
 */
public interface CommitConfiguration {
  /**
   * The stored commit-dialog state, e.g. the message history.
   */
  CompareSettings getSettings();
  /**
   * The commit preferences.
   */
  CommitSettings getOptions();
}
