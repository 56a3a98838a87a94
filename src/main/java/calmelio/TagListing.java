package calmelio;

/**
 * Which tag names a {@link TagSelector} offers.
 */
enum TagListing {
  /** Branch tags and revision tags alike. */
  ALL_TAGS
}
