/*
 * A column that shows each entry's primary text as returned by StatusEntry.getPrimaryText.
 */
package calmelio;

class PrimaryTextColumn extends ComparingRenderer {
    final FileSelectionTable host;

	PrimaryTextColumn(FileSelectionTable host, String id) {
        super(id);
        this.host = host;
    }

	protected String primaryText(StatusEntry status) {
		return status.getPrimaryText();
	}

	@Override
	protected String getText(Object obj) {
		return primaryText((StatusEntry) obj);
	}
}
