/*
 * Scans standard-stream status lines for one whose first character is M, A, R, C or Z and whose
 * second character is a space, as in "M src/x". Once found, the flag stays set and later lines are
 * ignored.
 */
package calmelio;

final class ModifiedFileDetector extends LineParser {
    private boolean found;

    @Override
    public void processLine(final String line, final boolean isErrorMessage) {
        if (found) {
            return;
        }

        if (isErrorMessage) {
            return;
        }

        // A line shorter than three characters, or with no space at position 1, as in "?src",
        // cannot be a status line.
        if ((line.length() < 3) || (line.charAt(1) != ' ')) {
            return;
        }

        found = ("MARCZ".indexOf(line.charAt(0)) >= 0);
    }

    @Override
    public void finished() {
    }

    public boolean getFound() {
        return (found);
    }
}
