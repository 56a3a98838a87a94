package calmelio;

/**
 * The kind of a file change as `cvs history -x AMR` records it.
 */
public enum ChangeType {
  /** "A": the file was added. */
  ADDED('A'),
  /** "M": a new revision of the file was committed. */
  MODIFIED('M'),
  /** "R": the file was removed. */
  REMOVED('R');

  private final char code;

  ChangeType(char code) {
    this.code = code;
  }

  public char getCode() {
    return code;
  }

  /** The change type of a history record type letter, or null for other record types. */
  public static ChangeType forCode(char code) {
    // Any letter other than A, M or R, such as another history record type, gives null.
    for (ChangeType type : values()) {
      if (type.code == code) {
        return type;
      }
    }
    return null;
  }
}
