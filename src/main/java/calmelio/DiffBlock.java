package calmelio;

import java.util.List;

/**
 * A diff block describes a range of lines in each of two files that differ, together with
 * the kind of the change.
 *
 */
public final class DiffBlock {
    private final Object owner;
    private final ChangeKind kind;
    private final int startA;
    private final int endA;
    private final int startB;
    private final int endB;

    /**
     * Checks to see if two diff entries really is the same.
     *
     * @param a the first to check with
     * @param b the second to check with
     * @return true if it is the same, false if not
     */
    public static boolean isSameAs(DiffBlock a, DiffBlock b) {
        // Blocks from different owners are never the same, even with equal ranges; the kind is not
        // compared.
        if (b.owner != a.owner) {
            return false;
        }
        return b.startA == a.startA && b.endA == a.endA && b.startB == a.startB && b.endB == a.endB;
    }

    /**
     * Constructs a diff block from the given values.
     *
     * @param owner      the owner of the block
     * @param comparison the document comparison the nodes belong to
     * @param fromA      the node on side A
     * @param fromB      the peer node on side B
     * @return the diff
     */
    public static DiffBlock of(Object owner, DocumentComparison comparison, LineDiff fromA, LineDiff fromB) {
        // Line lookups may return -1 when a node has no matching line.
        int startA = findStartLine(fromA, comparison.getSideA().getLines());
        int endA = findEndLine(fromA, comparison.getSideA().getLines());
        int startB = findStartLine(fromB, comparison.getSideB().getLines());
        int endB = findEndLine(fromB, comparison.getSideB().getLines());
        ChangeKind kind = classify(startA, endA, startB, endB);
        return new DiffBlock(owner, startA, endA, startB, endB, kind);
    }

    private DiffBlock(Object owner, int startA, int endA, int startB, int endB, ChangeKind kind) {
        Assert.notNull(owner);
        this.owner = owner;
        this.startA = startA;
        this.endA = endA;
        this.startB = startB;
        this.endB = endB;
        this.kind = kind;
    }

    /**
     * Returns line first line from side A.
     *
     * @return line first line from side A
     */
    public int getStartA() {
        return startA;
    }

    /**
     * Returns line last line from side A.
     *
     * @return line last line from side A
     */
    public int getEndA() {
        return endA;
    }

    /**
     * Returns line first line from side B.
     *
     * @return line first line from side B
     */
    public int getStartB() {
        return startB;
    }

    /**
     * Returns line last line from side B.
     *
     * @return line last line from side B
     */
    public int getEndB() {
        return endB;
    }

    /**
     * Returns the length of the diff block.
     *
     * @return the length of the diff block
     */
    public int getLength() {
        // Lines are inclusive, so each side spans end - start + 1. A=3..5, B=3..3 gives a length
        // of 3.
        return Math.max(endA - startA + 1, endB - startB + 1);
    }

    /**
     * Returns the kind of delta the we represent.
     *
     * @return the kind of delta the we represent
     */
    public ChangeKind getKind() {
        return kind;
    }

    /**
     * Classifies the diff.
     *
     * @param startA    the first line in A
     * @param endA      the last line in A
     * @param startB    the first line in B
     * @param endB      the last line in B
     * @return the classified kind
     */
    public static ChangeKind classify(int startA, int endA, int startB, int endB) {
        // An empty A range means lines were added; A and B must not both be empty, or the
        // assertion fails.
        if (endA - startA < 0) {
            Assert.isTrue(endB - startB >= 0);
            return ChangeKind.ADDED;
        }
        return (endB - startB < 0
                ? ChangeKind.REMOVED
                : ChangeKind.CHANGED);
    }

    /**
     * Finds the start line of the given node, falling back to the last match; -1 if none.
     *
     * @param lines  the node to look up
     * @param source the lines of the side in question
     */
    public static int findStartLine(LineDiff lines, List source) {
        // Uses the first match when there is one, otherwise the last; -1 means the node matches no
        // line.
        LineMatch match = LineSearch.firstMatch(lines, source);
        if (match != null) {
            return match.getLineNumber();
        }
        match = LineSearch.lastMatch(lines, source);
        if (match != null) {
            return match.getLineNumber();
        } else {
            return -1;
        }
    }

    /**
     * Finds the end line of the given node, falling back to the first match; -1 if none.
     *
     * @param lines  the node to look up
     * @param source the lines of the side in question
     */
    public static int findEndLine(LineDiff lines, List source) {
        // Mirrors findStartLine, preferring the last match.
        LineMatch match = LineSearch.lastMatch(lines, source);
        if (match != null) {
            return match.getLineNumber();
        }
        match = LineSearch.firstMatch(lines, source);
        if (match != null) {
            return match.getLineNumber();
        } else {
            return -1;
        }
    }
}
