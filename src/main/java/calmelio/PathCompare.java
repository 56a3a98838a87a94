package calmelio;

/**
 * Orders '/'-separated paths folder by folder, so that a folder's files stay together.
 */
public final class PathCompare {
  private PathCompare() {
  }

  public static int compare(String a, String b) {
    String[] pa = a.split("/");
    String[] pb = b.split("/");
    for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
      // The comparison works segment by segment: "a/b" sorts before "a-c", although a plain string
      // comparison would put it after.
      int c = pa[i].compareTo(pb[i]);
      if (c != 0) {
        return c;
      }
    }
    // With equal leading segments, the shorter path, the folder, comes before its contents.
    return Integer.compare(pa.length, pb.length);
  }
}
