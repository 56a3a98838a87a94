/*
 * Adds compare settings and commit settings to CommitConfiguration.
 */
package calmelio;

public interface CompareOptionsHolder extends CommitConfiguration {
  CompareSettings getSettings();
  CommitSettings getOptions();
}
