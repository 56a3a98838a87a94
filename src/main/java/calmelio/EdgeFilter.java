package calmelio;

/** Decides which links of a {@link TagGraph} a traversal follows. */
interface EdgeFilter {
  /**
   * True when a traversal at from may go on to to.
   */
  boolean accepts(Tag from, Tag to);
}
