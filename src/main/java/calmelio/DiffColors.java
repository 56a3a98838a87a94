/*
 * Maps the diff states of lines to highlight colours for a line view. The constructor derives
 * seven colours from four palette colours. Added and removed take the left and right colours,
 * swapped when reversed. Each EQUAL_BASE variant is the brighter() form of its base colour;
 * changed uses the centre colour and conflicted its own. getFirstColor and getSecondColor prefer
 * the state of a linked line diff when it is a real, unignored difference. Otherwise they fall
 * back to the line's own state. getNeutralColor colours only lines without an inline diff; those
 * lines get the shared InlineDiffPainter instead. The LineItem overloads cast to DiffLine and
 * delegate.
 */
package calmelio;

import java.awt.Color;

public class DiffColors
implements KeyColorSource,
LineColorizer {
    private final DiffStyle style;
    private final HighlightColor addedColor;
    private final HighlightColor addedEqualBaseColor;
    private final HighlightColor removedColor;
    private final HighlightColor removedEqualBaseColor;
    private final HighlightColor changedColor;
    private final HighlightColor changedEqualBaseColor;
    private final HighlightColor conflictedColor;
    /**
     * One instance, made on first use, is shared by every row; each getRowPainter call
     * reconfigures it, so a painter returned earlier then paints the newer line.
     */
    private InlineDiffPainter rowPainter;

    public DiffColors(DiffStyle style, Color leftColor, Color centerColor, Color rightColor, Color conflictedColor, boolean reversed) {
        this.style = style;
        // Forward, added uses leftColor and removed uses rightColor; with reversed true they swap,
        // so added becomes rightColor and removed becomes leftColor.
        this.addedColor = reversed ? HighlightColor.of(rightColor) : HighlightColor.of(leftColor);
        this.addedEqualBaseColor = reversed ? HighlightColor.of(rightColor.brighter()) : HighlightColor.of(leftColor.brighter());
        this.removedColor = reversed ? HighlightColor.of(leftColor) : HighlightColor.of(rightColor);
        this.removedEqualBaseColor = reversed ? HighlightColor.of(leftColor.brighter()) : HighlightColor.of(rightColor.brighter());
        this.changedColor = HighlightColor.of(centerColor);
        this.changedEqualBaseColor = HighlightColor.of(centerColor.brighter());
        this.conflictedColor = HighlightColor.of(conflictedColor);
    }

    public LinePainter getRowPainter(DiffLine line, HighlightColor firstExtraColor, HighlightColor secondExtraColor) {
        if (!line.hasInlineDiff()) {
            return null;
        }
        if (this.rowPainter == null) {
            this.rowPainter = new InlineDiffPainter(this.style, this);
        }
        this.rowPainter.setup(line, line.getInlineDiff(), firstExtraColor, secondExtraColor);
        return this.rowPainter;
    }

    public final HighlightColor getFirstColor(DiffLine line, boolean differenceOnly) {
        HighlightColor color;
        // Without differenceOnly there is no side colour at all.
        if (!differenceOnly) {
            return null;
        }
        LineDiff diffState = DiffLinks.getFirstLinked(line.getDiff());
        // The linked diff decides only if it exists, is not EQUAL, has a peer and is not ignored
        // under the text style of its source document; otherwise the line's own state decides, and
        // EQUAL there yields null.
        if (diffState != null && diffState.getState() != DiffState.EQUAL && diffState.getPeer() != null && !DiffFilter.isIgnored(diffState, this.getTextStyle(diffState))) {
            color = this.getColorForState(diffState.getState());
        } else {
            color = this.getColorForState(line.getDiff().getState());
        }
        return color;
    }

    public final HighlightColor getSecondColor(DiffLine line, boolean differenceOnly) {
        HighlightColor color;
        if (!differenceOnly) {
            return null;
        }
        LineDiff diffState = DiffLinks.getSecondLinked(line.getDiff());
        if (diffState != null && diffState.getState() != DiffState.EQUAL && diffState.getPeer() != null && !DiffFilter.isIgnored(diffState, this.getTextStyle(diffState))) {
            color = this.getColorForState(diffState.getState());
        } else {
            color = this.getColorForState(line.getDiff().getState());
        }
        return color;
    }

    public final HighlightColor getNeutralColor(DiffLine line) {
        // A line with an inline diff gets no neutral colour, because its colours come from the row
        // painter.
        if (line.hasInlineDiff()) {
            return null;
        }
        return this.getColorForState(line.getDiff().getState());
    }

    @Override
    public HighlightColor getColorForKey(StyleKey key) {
        if (key == DiffStyle.EQUAL_KEY) {
            return null;
        }
        if (key == DiffStyle.CHANGED_KEY) {
            return this.changedColor;
        }
        if (key == DiffStyle.ADDED_KEY) {
            return this.addedColor;
        }
        if (key == DiffStyle.REMOVED_KEY) {
            return this.removedColor;
        }
        // Keys are compared by identity, so any StyleKey other than the four DiffStyle constants
        // throws.
        throw new UnexpectedCaseException();
    }

    public HighlightColor getColorForState(DiffState state) {
        if (state == DiffState.CHANGED) {
            return this.changedColor;
        }
        if (state == DiffState.CHANGED_EQUAL_BASE) {
            return this.changedEqualBaseColor;
        }
        if (state == DiffState.ADDED) {
            return this.addedColor;
        }
        if (state == DiffState.ADDED_EQUAL_BASE) {
            return this.addedEqualBaseColor;
        }
        if (state == DiffState.REMOVED) {
            return this.removedColor;
        }
        if (state == DiffState.REMOVED_EQUAL_BASE) {
            return this.removedEqualBaseColor;
        }
        if (state == DiffState.CONFLICTED) {
            return this.conflictedColor;
        }
        if (state == DiffState.EQUAL) {
            return null;
        }
        // Any state outside the eight constants, null included, throws; EQUAL alone maps to no
        // colour.
        throw new UnexpectedCaseException();
    }

    private DiffOptions getTextStyle(LineDiff diffState) {
        // The ignore rules follow the document that the style selects, so forward and reversed
        // sides can judge the same diff differently.
        return this.style.selectSource(diffState.getDocuments()).getTextStyle();
    }

    @Override
    public LinePainter getRowPainter(LineItem line, HighlightColor firstExtraColor, HighlightColor secondExtraColor) {
        return this.getRowPainter((DiffLine)line, firstExtraColor, secondExtraColor);
    }

    @Override
    public HighlightColor getSecondColor(LineItem line, boolean differenceOnly) {
        return this.getSecondColor((DiffLine)line, differenceOnly);
    }

    @Override
    public HighlightColor getFirstColor(LineItem line, boolean differenceOnly) {
        return this.getFirstColor((DiffLine)line, differenceOnly);
    }

    @Override
    public HighlightColor getNeutralColor(LineItem line) {
        return this.getNeutralColor((DiffLine)line);
    }
}
