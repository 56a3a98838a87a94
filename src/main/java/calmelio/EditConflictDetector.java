/*
 * Scans standard-stream editors lines and sets a flag when a line names a user other than the one
 * given. A line counts only if it has at least five tokens, and once the flag is set nothing
 * clears it.
 */
package calmelio;

final class EditConflictDetector extends LineParser {
    private final String user;
    private boolean otherEditor;

    public EditConflictDetector(final String user) {
        this.user = user;
    }

    @Override
    public void processLine(final String line, final boolean isErrorMessage) {
        if (isErrorMessage) {
            return;
        }

        // The second token is read as the user; the first, third and fourth are skipped.
        final LineTokenizer tokens = new LineTokenizer(line);
        tokens.nextToken();
        final String user = tokens.nextToken();
        tokens.nextToken();
        tokens.nextToken();

        final String value = tokens.nextToken();

        // Lines with fewer than five tokens are ignored, which also keeps the user comparison
        // below from running on short lines.
        if (value == null) {
            return;
        }

        if (user.equals(this.user)) {
            return;
        }

        this.otherEditor = true;
    }

    @Override
    public void finished() {
    }

    public boolean getOtherEditor() {
        return (otherEditor);
    }
}
