package calmelio;

/** Maps the revision paths of a tag structure to the tags placed on them. */
final class TagMap extends TagNodeMap {
  public void put(String revisionPath, Tag tag) {
    // One revision path may collect several tags; the set keeps them in order without repeats.
    add(revisionPath, tag);
  }
}
