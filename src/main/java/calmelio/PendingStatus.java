package calmelio;

/**
 * A status result waiting to be applied to a tree entry.
 */
final class PendingStatus {
  /**
   * Both fields are final; a pending status is never changed after it is made.
   */
  final StatusKind kind;
  final String text;

  PendingStatus(StatusKind kind, String text) {
    this.kind = kind;
    this.text = text;
  }
}
