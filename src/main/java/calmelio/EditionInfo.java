package calmelio;

/**
 * Tells which edition of the program runs. This build is the free edition: the professional
 * features stay disabled and their "(Pro)" controls are shown greyed out.
 */
public final class EditionInfo {

  /** Answers whether the professional edition runs; always false for this build. */
  public boolean isProfessional() {
    // A constant, so the answer never changes while the program runs.
    return false;
  }
}
