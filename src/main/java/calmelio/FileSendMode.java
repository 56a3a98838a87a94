package calmelio;

/**
 * How a request sends the files of its file set.
 */
public enum FileSendMode {
  /** Changed files with their content ("Modified"), unchanged ones as "Unchanged". */
  DEFAULT
}
