package calmelio;

import java.awt.EventQueue;

/**
 * Puts the revisions a log reports into the {@link Repository} of the log window; a new log starts
 * from an empty list.
 */
final class RepositoryUpdateListener implements WorkItemListener {
  private final Repository repository;

  RepositoryUpdateListener(Repository repository) {
    this.repository = Assert.notNull(repository);
    // The clear is queued on the event thread before any add. invokeLater keeps order, so a new
    // log never shows revisions of the previous one.
    EventQueue.invokeLater(repository::clear);
  }

  @Override
  public void accept(Object value) {
    final RevisionItem item = (RevisionItem) value;
    EventQueue.invokeLater(() -> repository.add(item));
  }
}
