package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The line diff of the project: a Myers shortest edit script over two sequences of line keys.
 * A change is an {@code int[] {startA, endA, startB, endB}} with exclusive ends; an empty A range
 * means lines added in B, an empty B range lines removed from A.
 */
public final class DiffEngine {
  private final List changes;

  private DiffEngine(List changes) {
    this.changes = changes;
  }

  /**
   * Compares two lists of line texts.
   *
   * @param stripLineEnds whether trailing line terminators of the texts are ignored
   */
  public static DiffEngine diff(List linesA, List linesB, boolean ignoreCase, boolean ignoreWhitespace, boolean stripLineEnds) {
    // Shared by both lists, so equal normalized texts get the same id in a and b. Ids are numbered
    // 0, 1, ... in first-seen order.
    Map keys = new HashMap();
    int[] a = keysOf(linesA, keys, ignoreCase, ignoreWhitespace, stripLineEnds);
    int[] b = keysOf(linesB, keys, ignoreCase, ignoreWhitespace, stripLineEnds);
    return new DiffEngine(diff(a, b));
  }

  /** The changes found, in order. */
  public List getChanges() {
    return changes;
  }

  private static int[] keysOf(List lines, Map keys, boolean ignoreCase, boolean ignoreWhitespace, boolean stripLineEnds) {
    int[] result = new int[lines.size()];
    for (int i = 0; i < result.length; i++) {
      String text = String.valueOf(lines.get(i));
      if (stripLineEnds) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
          end--;
        }
        text = text.substring(0, end);
      }
      String key = TextNormalizer.normalize(text, ignoreWhitespace, ignoreCase);
      Integer id = (Integer) keys.get(key);
      if (id == null) {
        id = Integer.valueOf(keys.size());
        keys.put(key, id);
      }
      result[i] = id.intValue();
    }
    return result;
  }

  /** Computes the changes between two key sequences; equal keys mean equal lines. */
  public static List diff(int[] a, int[] b) {
    // Common prefix and suffix are cut off first; they are frequent and cheap to find.
    int start = 0;
    while (start < a.length && start < b.length && a[start] == b[start]) {
      start++;
    }
    int endA = a.length;
    int endB = b.length;
    // Bounded by start so the suffix never reuses prefix elements. For example, a=[1,1] and b=[1]
    // give start 1 and no suffix.
    while (endA > start && endB > start && a[endA - 1] == b[endB - 1]) {
      endA--;
      endB--;
    }
    List result = new ArrayList();
    int n = endA - start;
    int m = endB - start;
    if (n == 0 && m == 0) {
      return result;
    }
    // One side empty: the rest is a single change. For example, a=[1,2,3] and b=[1,3] give
    // {1,2,1,1}.
    if (n == 0 || m == 0) {
      result.add(new int[] {start, endA, start, endB});
      return result;
    }
    // Myers: v[k] is the furthest x on diagonal k = x - y; one copy of v is kept per step d.
    int max = n + m;
    // With offset max+1, the indexes offset+k±1 for k in [-d, d] stay within 0 to 2*max+2.
    int offset = max + 1;
    int[] v = new int[2 * max + 3];
    List trace = new ArrayList();
    int found = -1;
    for (int d = 0; d <= max && found < 0; d++) {
      // Saves v as it was before step d; the walk back reads it to learn where step d started.
      trace.add(v.clone());
      for (int k = -d; k <= d; k += 2) {
        int x;
        // Step down (insert from b) on the lower edge or when diagonal k+1 got further; otherwise
        // step right (delete from a).
        if (k == -d || (k != d && v[offset + k - 1] < v[offset + k + 1])) {
          x = v[offset + k + 1];
        } else {
          x = v[offset + k - 1] + 1;
        }
        int y = x - k;
        while (x < n && y < m && a[start + x] == b[start + y]) {
          x++;
          y++;
        }
        v[offset + k] = x;
        // The first d that reaches (n, m) is the shortest edit distance.
        if (x >= n && y >= m) {
          found = d;
          break;
        }
      }
    }
    // Walk back through the trace collecting the matched (equal) diagonal runs.
    List matches = new ArrayList();
    int x = n;
    int y = m;
    for (int d = found; d > 0; d--) {
      int[] pv = (int[]) trace.get(d);
      int k = x - y;
      // Repeats the forward decision with the saved v to find the diagonal step d came from.
      int prevK = (k == -d || (k != d && pv[offset + k - 1] < pv[offset + k + 1])) ? k + 1 : k - 1;
      int prevX = pv[offset + prevK];
      int prevY = prevX - prevK;
      // After a down step the run starts at prevX, after a right step at prevX + 1.
      int snakeX = prevK == k + 1 ? prevX : prevX + 1;
      int snakeY = snakeX - k;
      if (x > snakeX) {
        // Inserted at the front so the runs end up in ascending order.
        matches.add(0, new int[] {snakeX, snakeY, x - snakeX});
      }
      x = prevX;
      y = prevY;
    }
    // What is left at d = 0 is the initial run from (0, 0).
    if (x > 0) {
      matches.add(0, new int[] {0, 0, x});
    }
    // The gaps between matched runs are the changes.
    int pa = 0;
    int pb = 0;
    for (int i = 0; i <= matches.size(); i++) {
      // A zero-length run at (n, m) closes the gap after the last match.
      int[] run = i < matches.size() ? (int[]) matches.get(i) : new int[] {n, m, 0};
      if (run[0] > pa || run[1] > pb) {
        result.add(new int[] {start + pa, start + run[0], start + pb, start + run[1]});
      }
      pa = run[0] + run[2];
      pb = run[1] + run[2];
    }
    return result;
  }
}
