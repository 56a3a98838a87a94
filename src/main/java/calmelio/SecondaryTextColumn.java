/*
 * A column that shows each entry's secondary text as returned by StatusEntry.getSecondaryText.
 */
package calmelio;

class SecondaryTextColumn extends ComparingRenderer {
    final FileSelectionTable host;

	SecondaryTextColumn(FileSelectionTable host, String id) {
        super(id);
        this.host = host;
    }

	protected String secondaryText(StatusEntry status) {
		return status.getSecondaryText();
	}

	@Override
	protected String getText(Object obj) {
		return secondaryText((StatusEntry) obj);
	}
}
