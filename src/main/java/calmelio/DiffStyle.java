/*
 * Describes one side of a diff view: which line ranges it reads, which document supplies its text
 * style, and the colours of its renderer. createForward builds the forward side, optionally
 * preferring the first document. createReversed builds the side tied to the third document. The
 * reversed flag makes range queries read the other side of each LineRangePair. It also swaps the
 * added and removed colours in the DiffColors that createRenderer builds. The four StyleKey
 * constants are shared by all instances, and DiffColors.getColorForKey matches them by identity.
 */
package calmelio;

public final class DiffStyle
implements DiffLineStyle, DiffRangeStyle {
    public static final StyleKey EQUAL_KEY = new StyleKey("l=");
    public static final StyleKey CHANGED_KEY = new StyleKey("l~");
    public static final StyleKey ADDED_KEY = new StyleKey("l+");
    public static final StyleKey REMOVED_KEY = new StyleKey("l-");
    private final DiffPalette gutter;
    private final boolean reversed;
    /**
     * Used only when not reversed, to choose the first rather than the second document in
     * selectSource.
     */
    private final boolean preferFirstSource;

    public static DiffStyle createForward(DiffPalette gutter, boolean preferFirstSource) {
        return new DiffStyle(gutter, false, preferFirstSource);
    }

    public static DiffStyle createReversed(DiffPalette gutter) {
        // preferFirstSource is passed as false because selectSource does not read it when
        // reversed.
        return new DiffStyle(gutter, true, false);
    }

    private DiffStyle(DiffPalette gutter, boolean reversed, boolean preferFirstSource) {
        this.gutter = gutter;
        this.reversed = reversed;
        this.preferFirstSource = preferFirstSource;
    }

    @Override
    public LineColorizer createRenderer() {
        return new DiffColors(this, this.gutter.getLeftColor(), this.gutter.getCenterColor(), this.gutter.getRightColor(), this.gutter.getConflictColor(), this.reversed);
    }

    @Override
    public boolean isEqualState(DiffRange state) {
        return state.getDiff().getState() == DiffState.EQUAL;
    }

    @Override
    public StyleKey getEqualKey() {
        return EQUAL_KEY;
    }

    @Override
    public StyleKey getChangedKey() {
        return CHANGED_KEY;
    }

    @Override
    public StyleKey getAddedKey() {
        return ADDED_KEY;
    }

    @Override
    public StyleKey getRemovedKey() {
        return REMOVED_KEY;
    }

    @Override
    public int getStartLine(LineRangePair range) {
        // Reversed reads the other side of the pair; the same swap applies to the end line and the
        // count below.
        return this.reversed ? range.getOtherStart() : range.getStart();
    }

    @Override
    public int getEndLine(LineRangePair range) {
        return this.reversed ? range.getOtherEnd() : range.getEnd();
    }

    @Override
    public int getLineCount(LineRangePair range) {
        return this.reversed ? range.getOtherCount() : range.getCount();
    }

    @Override
    public boolean isForward() {
        return !this.reversed;
    }

    @Override
    public RangePainter createPainter(DiffView view) {
        return new RangePainter(view, this, 0.5);
    }

    public DiffDocument selectSource(DiffDocuments data) {
        // Example: reversed picks the third document; forward with preferFirstSource true picks
        // the first, otherwise the second.
        if (this.reversed) {
            return data.getThird();
        }
        return this.preferFirstSource ? data.getFirst() : data.getSecond();
    }
}
