/*
 * Compares two inclusive line ranges, each taken from its own list of DiffLine, line by line under
 * the options' whitespace and case settings.
 */
package calmelio;

import java.util.List;

final class LineRangeComparator {
    private final List first;
    private final List second;
    private final DiffOptions options;

    public LineRangeComparator(List first, List second, DiffOptions options) {
        this.first = first;
        this.second = second;
        this.options = options;
    }

    public boolean rangesEqual(int a0, int a1, int b0, int b1) {
        // Bounds are inclusive: a0 = 2 and a1 = 4 give 3 lines. Ranges of different length are
        // unequal without any text being read.
        int length = a1 - a0 + 1;
        if (length != b1 - b0 + 1) {
            return false;
        }
        for (int i = 0; i < length; ++i) {
            DiffLine lineA = (DiffLine)this.first.get(a0 + i);
            DiffLine lineB = (DiffLine)this.second.get(b0 + i);
            // The options are read on every line, so a comparison uses their values at the time of
            // the call.
            if (LineRangeComparator.textEquals(lineA.getLineText(), lineB.getLineText(), this.options.isIgnoreWhitespace(), this.options.isIgnoreCase())) continue;
            return false;
        }
        return true;
    }

    private static boolean textEquals(String text, String otherText, boolean ignoreWhitespaces, boolean ignoreCase) {
        // Both texts are normalized with the same flags and then compared exactly.
        return TextNormalizer.normalize(text, ignoreWhitespaces, ignoreCase).equals(TextNormalizer.normalize(otherText, ignoreWhitespaces, ignoreCase));
    }
}
