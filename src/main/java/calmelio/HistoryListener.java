package calmelio;

/**
 * Receives the file changes a `cvs history` request reports.
 */
public interface HistoryListener {
  /** One added, modified or removed file revision. */
  void changeReceived(FileInfo change);
}
