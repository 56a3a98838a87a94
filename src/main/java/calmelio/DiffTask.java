/*
 * Runs one diff over line lists copied when the task is built, so later edits of the documents do
 * not reach it. The run compares the first and second lists, and also the second and third in a
 * three-way diff, into paired LineDiff lists. A cancelled run stops before reporting. Otherwise
 * the owner gets the ranges on the running thread, with inline character maps of the first
 * comparison when a decomposer was given. Then the result listener gets all compared lines on the
 * event thread.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * One diff run over the documents as they are when the task is created (the lines and their
 * indexes are copied then). Runs in the background and reports to its owner unless cancelled;
 * afterwards the result listener gets the compared lines on the event thread.
 */
public final class DiffTask implements Runnable {
  private final DiffDocuments source;
  private final DiffResultListener listener;
  private final DiffTaskListener owner;
  private final LineDecomposer decomposer;
  private final DiffSettings options;
  private final List first;
  private final List second;
  private final List third;
  /**
   * Set by cancel from another thread and read by run and inline, hence volatile.
   */
  private volatile boolean cancelled;

  public DiffTask(DiffDocuments source, DiffResultListener listener, DiffTaskListener owner, LineDecomposer decomposer, boolean ignoreWhitespace, boolean ignoreCase) {
    this.source = source;
    this.listener = listener;
    this.owner = owner;
    this.decomposer = decomposer;
    this.options = new DiffSettings(ignoreWhitespace, ignoreCase);
    this.first = new ArrayList(source.getFirstLines());
    this.second = new ArrayList(source.getSecondLines());
    // In a two-way diff the third list is the very same object as the second; run tests this
    // identity to skip the second comparison.
    this.third = source.getThird() == source.getSecond() ? second : new ArrayList(source.getThirdLines());
  }

  public void cancel() {
    cancelled = true;
  }

  @Override
  public void run() {
    List firstList = new ArrayList();
    List secondList = new ArrayList();
    List thirdList = new ArrayList();
    List fourthList = new ArrayList();
    compute(source, source.getFirst(), first, source.getSecond(), second, options, false, firstList, secondList);
    if (third != second) {
      compute(source, source.getSecond(), second, source.getThird(), third, options, false, thirdList, fourthList);
    }
    if (cancelled) {
      return;
    }
    if (decomposer == null) {
      owner.onDiffReady(firstList, secondList, thirdList, fourthList, this);
    } else {
      Map inlineA = new HashMap();
      Map inlineB = new HashMap();
      inline(firstList, first, second, inlineA, inlineB);
      owner.onDiffReadyWithMaps(firstList, secondList, thirdList, fourthList, inlineA, inlineB, this);
    }
    final List lines = new ArrayList(first);
    lines.addAll(second);
    if (third != second) {
      lines.addAll(third);
    }
    SwingUtilities.invokeLater(() -> {
      listener.unmarkAll(lines);
      listener.onDone();
    });
  }

  /** Inline differences of the changed ranges whose lines pair up one to one. */
  private void inline(List ranges, List linesA, List linesB, Map inlineA, Map inlineB) {
    for (Iterator i = ranges.iterator(); i.hasNext() && !cancelled;) {
      LineDiff d = (LineDiff) i.next();
      // Only CHANGED ranges with as many lines on both sides are compared; line k of one side
      // pairs with line k of the other, and the two result arrays go to the two maps keyed by
      // their DiffLine.
      if (d.getState() != DiffState.CHANGED || d.getCount() != d.getOtherCount()) {
        continue;
      }
      for (int k = 0; k < d.getCount(); k++) {
        DiffLine a = (DiffLine) linesA.get(d.getStart() + k);
        DiffLine b = (DiffLine) linesB.get(d.getOtherStart() + k);
        int[][] inlineRanges = decomposer.compare(a.getLineText(), b.getLineText(), options.isIgnoreWhitespace(), options.isIgnoreCase());
        inlineA.put(a, inlineRanges[0]);
        inlineB.put(b, inlineRanges[1]);
      }
    }
  }

  /**
   * Diffs two line lists into paired ranges covering both. Lines are matched by their allocator
   * index (equal ignoring white space and case); matched lines that differ under the options
   * become CHANGED. With ignoreBlankLines, changes of blank lines only count as EQUAL.
   */
  static void compute(DiffDocuments docs, DiffDocument docA, List linesA, DiffDocument docB, List linesB, DiffOptions options, boolean ignoreBlankLines, List outA, List outB) {
    int[] a = indexes(linesA);
    int[] b = indexes(linesB);
    LineRangeComparator comparator = new LineRangeComparator(linesA, linesB, options);
    // The indexes already match lines equal ignoring white space and case, so matched lines need
    // checking again only when one of the two options is off.
    boolean exact = !(options.isIgnoreWhitespace() && options.isIgnoreCase());
    int pa = 0;
    int pb = 0;
    List changes = new ArrayList(DiffEngine.diff(a, b));
    // A zero-length sentinel change at both ends makes the loop also emit the matched run after
    // the last real change; it adds no range itself because both counts are zero.
    changes.add(new int[] {a.length, a.length, b.length, b.length});
    for (Iterator i = changes.iterator(); i.hasNext();) {
      int[] change = (int[]) i.next();
      // The matched run before the change, split where lines differ under the options.
      int runStart = pa;
      while (pa < change[0]) {
        boolean equal = !exact || comparator.rangesEqual(pa, pa, pb, pb);
        int end = pa + 1;
        // Grows the stretch while each next pair agrees with the first: a matched run of 5 where
        // only the third pair differs by case, with case counting, gives EQUAL 2, CHANGED 1, EQUAL
        // 2.
        while (end < change[0] && (!exact || comparator.rangesEqual(end, end, pb + end - pa, pb + end - pa)) == equal) {
          end++;
        }
        add(docs, docA, docB, pa, end - pa, pb, end - pa, equal ? DiffState.EQUAL : DiffState.CHANGED, outA, outB);
        pb += end - pa;
        pa = end;
      }
      int countA = change[1] - change[0];
      int countB = change[3] - change[2];
      if (countA > 0 || countB > 0) {
        // An empty side makes the change ADDED or REMOVED; two non-empty sides make it CHANGED.
        DiffState state = countA == 0 ? DiffState.ADDED : countB == 0 ? DiffState.REMOVED : DiffState.CHANGED;
        if (ignoreBlankLines && blank(linesA, change[0], change[1]) && blank(linesB, change[2], change[3])) {
          state = DiffState.EQUAL;
        }
        add(docs, docA, docB, change[0], countA, change[2], countB, state, outA, outB);
      }
      pa = change[1];
      pb = change[3];
    }
  }

  private static void add(DiffDocuments docs, DiffDocument docA, DiffDocument docB, int startA, int countA, int startB, int countB, DiffState state, List outA, List outB) {
    LineDiff a = new LineDiff(docs, docA, startA, countA, state);
    LineDiff b = new LineDiff(docs, docB, startB, countB, state);
    // Both halves are appended at the same position of their lists, so the i-th ranges of outA and
    // outB are peers.
    LineDiff.pair(a, b);
    outA.add(a);
    outB.add(b);
  }

  /**
   * True for an empty range, and for lines that trim leaves empty.
   */
  private static boolean blank(List lines, int from, int to) {
    for (int i = from; i < to; i++) {
      if (((DiffLine) lines.get(i)).getLineText().trim().length() > 0) {
        return false;
      }
    }
    return true;
  }

  private static int[] indexes(List lines) {
    int[] result = new int[lines.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ((DiffLine) lines.get(i)).getIndex();
    }
    return result;
  }
}
