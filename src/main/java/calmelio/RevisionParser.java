package calmelio;

/**
 * Parser for CVS-revision strings.
 */
public final class RevisionParser {

    /**
     * Parses the given revision string and splits it up into its numeric
     * components. Example: "2.3.4" -> (2, 3, 4).
     *
     * @param revision
     *            The revision to parse. May be null.
     * @return The numeric components of the revision. A null string returns
     *         null.
     */
    public static int[] parseRevision(final String revision) {
        if (revision == null)
            return null;

        // Count the number of '.'.
        int baseIndex = 0;
        int revisionIndex = revision.indexOf('.');
        int delimiterCount = 0;
        // Uses > 0, so a leading '.' ends the count early.
        while (revisionIndex > 0) {
            delimiterCount++;
            baseIndex = revisionIndex;
            revisionIndex = revision.indexOf('.', baseIndex + 1);
        }

        // Example: "2.3.4" has two dots and gives three components.
        final int[] components = new int[delimiterCount + 1];
        int componentStart = 0;
        for (int i = 0; i <= delimiterCount; i++) {
            revisionIndex = revision.indexOf('.', componentStart);
            if (revisionIndex < 0)
                revisionIndex = revision.length();

            final String element = revision.substring(componentStart, revisionIndex);
            componentStart = revisionIndex + 1;
            // Empty or non-numeric parts throw NumberFormatException, which callers such as
            // checkRevisionFormat handle.
            components[i] = Integer.parseInt(element);
        }
        return components;
    }

    public static String getParentRevision(final String revision) {
        // Branch revision: strip the last two components.
        if ((RevisionUtils.isBranch(revision))
                && (RevisionUtils.countComponents(revision) >= 4)) {
            final String temp = revision.substring(0, revision.lastIndexOf('.'));
            return temp.substring(0, temp.lastIndexOf('.'));
        }

        // Otherwise strip the last component.
        else if ((!RevisionUtils.isBranch(revision))
                && (RevisionUtils.countComponents(revision) >= 3))
            return revision.substring(0, revision.lastIndexOf('.'));

        // No parent revision.
        else
            return null;
    }

    /**
     * Checks whether the text between the given positions is a
     * revision-number, i.e. groups of digits separated by single dots with at
     * least one dot.
     *
     * @param text
     *            Text to check.
     * @param startPos
     *            First position to check.
     * @param endLimit
     *            Position after the last one to check.
     * @return True when the checked text is a valid revision-number.
     */
    public static boolean isRevisionNumber(final String text, final int startPos, final int endLimit) {
        // Expecting the start of a revision number component.
        boolean expectingDigit = true;
        // Whether at least one '.' was found.
        boolean foundDot = false;
        for (int i = startPos; i < endLimit; i++) {
            final char c = text.charAt(i);
            if (expectingDigit) {
                // Each component must start with a digit.
                if (!IconUtils.isDigit(c))
                    return false;
                else
                    expectingDigit = false;

            } else {
                if (c == '.') {
                    expectingDigit = true;
                    foundDot = true;
                } else if (!IconUtils.isDigit(c))
                    return false;

            }
        }
        // Fails on a trailing dot or a text without any dot, for example "1." or "12".
        return !expectingDigit && foundDot;
    }

}
