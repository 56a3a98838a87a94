package calmelio;

/** A wizard that is told which repository profile its profile page chose. */
interface ProfileAware {
  /**
   * Called with the profile chosen on the profile page.
   */
  void setRepositoryProfile(Profile profile);
}
