package calmelio;

/**
 * Gives access to compare settings and commit options.
 */
public interface CompareOptionsHolder {
  CompareSettings getSettings();
  CommitSettings getOptions();
}
