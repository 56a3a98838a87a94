package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Splits lines into words, white space runs and single other characters, and finds the differing
 * character ranges of two lines with the {@link DiffEngine}. With mergeFirst, white space is merged
 * into the token before it, so it only differs together with that token.
 */
public final class LineDecomposer {
  public static final LineDecomposer WORDS = new LineDecomposer(false);
  private final boolean mergeFirst;

  private LineDecomposer(boolean mergeFirst) {
    this.mergeFirst = mergeFirst;
  }

  public LineDecomposer createDecomposer(boolean mergeFirst) {
    return new LineDecomposer(mergeFirst);
  }

  /** Token start offsets, followed by the text length. */
  private int[] decompose(String text) {
    // Example: "foo  bar" gives {0, 3, 5, 8}, and with mergeFirst {0, 5, 8}. Empty text gives {0}.
    List starts = new ArrayList();
    int i = 0;
    while (i < text.length()) {
      starts.add(Integer.valueOf(i));
      char c = text.charAt(i);
      // Letters, digits and '_' form one word token.
      if (Character.isLetterOrDigit(c) || c == '_') {
        while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
          i++;
        }
      } else if (Character.isWhitespace(c)) {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
          i++;
        }
      } else {
        // Any other character is a token of its own, so each symbol can differ by itself.
        i++;
      }
      // Skips the white space after any token, so the token's end offset takes in that white
      // space.
      if (mergeFirst) {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
          i++;
        }
      }
    }
    int[] result = new int[starts.size() + 1];
    for (int t = 0; t < starts.size(); t++) {
      result[t] = ((Integer) starts.get(t)).intValue();
    }
    // The trailing length lets tokens[t + 1] end the last token and turns a change end index into
    // a text offset.
    result[starts.size()] = text.length();
    return result;
  }

  /**
   * The differing ranges of two lines as {start, end, start, end, ...} for each line; tokens equal
   * under the options do not differ.
   */
  public int[][] compare(String a, String b, boolean ignoreWhitespace, boolean ignoreCase) {
    // Example: "x = 1" and "x = 2" both have tokens at {0, 1, 2, 3, 4}. Only the last token
    // differs, so the result is {{4, 5}, {4, 5}}.
    int[] ta = decompose(a);
    int[] tb = decompose(b);
    // One map serves both lines, so tokens that are equal after normalizing get the same id on
    // both sides and the engine compares ints.
    Map keys = new HashMap();
    int[] ka = keys(a, ta, keys, ignoreWhitespace, ignoreCase);
    int[] kb = keys(b, tb, keys, ignoreWhitespace, ignoreCase);
    List rangesA = new ArrayList();
    List rangesB = new ArrayList();
    // Each change holds token indices {fromA, toA, fromB, toB} with exclusive ends. An end may
    // equal the token count, which the trailing length entry maps to the text end.
    for (Iterator i = DiffEngine.diff(ka, kb).iterator(); i.hasNext();) {
      int[] change = (int[]) i.next();
      addRange(rangesA, ta, change[0], change[1], a, ignoreWhitespace);
      addRange(rangesB, tb, change[2], change[3], b, ignoreWhitespace);
    }
    return new int[][] {toArray(rangesA), toArray(rangesB)};
  }

  private static int[] keys(String text, int[] tokens, Map keys, boolean ignoreWhitespace, boolean ignoreCase) {
    int[] result = new int[tokens.length - 1];
    for (int i = 0; i < result.length; i++) {
      // Ids count up from 0 in order of first sight across both lines.
      String key = TextNormalizer.normalize(text.substring(tokens[i], tokens[i + 1]), ignoreWhitespace, ignoreCase);
      Integer id = (Integer) keys.get(key);
      if (id == null) {
        id = Integer.valueOf(keys.size());
        keys.put(key, id);
      }
      result[i] = id.intValue();
    }
    return result;
  }

  private static void addRange(List ranges, int[] tokens, int from, int to, String text, boolean ignoreWhitespace) {
    // An empty side, where only the other line has tokens here, gives no range.
    if (from >= to) {
      return;
    }
    int start = tokens[from];
    int end = tokens[to];
    // With ignoreWhitespace, a change made only of white space is not reported.
    if (ignoreWhitespace && text.substring(start, end).trim().length() == 0) {
      return;
    }
    ranges.add(new int[] {start, end});
  }

  private static int[] toArray(List ranges) {
    int[] result = new int[ranges.size() * 2];
    for (int i = 0; i < ranges.size(); i++) {
      int[] r = (int[]) ranges.get(i);
      result[2 * i] = r[0];
      result[2 * i + 1] = r[1];
    }
    return result;
  }
}
