package calmelio;

/**
 * Why a file is given a tag: here only because it was committed.
 */
enum TagMode {
  /**
   * The only constant, so a switch over TagMode has this one case.
   */
  COMMIT
}
