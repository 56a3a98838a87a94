package calmelio;

/**
 * How a {@link RootScanner} walks the disk.
 */
public final class ScanOptions {
  /**
   * Both flags are fixed at construction, so one instance can serve any number of scans.
   */
  private final boolean followSymlinks;
  private final boolean readCvsIgnore;

  /**
   * @param followSymlinks true to descend into symbolically linked directories
   * @param readCvsIgnore  true to apply each directory's .cvsignore file
   */
  public ScanOptions(boolean followSymlinks, boolean readCvsIgnore) {
    this.followSymlinks = followSymlinks;
    this.readCvsIgnore = readCvsIgnore;
  }

  /** Linked directories are not entered (as CVS does), .cvsignore files apply. */
  public static ScanOptions defaults() {
    return new ScanOptions(false, true);
  }

  public boolean isFollowSymlinks() {
    return followSymlinks;
  }

  public boolean isReadCvsIgnore() {
    return readCvsIgnore;
  }
}
