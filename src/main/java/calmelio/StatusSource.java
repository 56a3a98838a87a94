package calmelio;

/**
 * Something that can tell a local file status.
 */
public interface StatusSource {
  /**
   * The status itself; getCode gives its numeric form.
   */
  FileStatus getStatus();

  /** The numeric code of the status, see {@link FileStatus#getCode()}. */
  int getCode();
}
