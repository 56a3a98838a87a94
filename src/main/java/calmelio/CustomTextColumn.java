/*
 * Shows per-entry text from the host table's customTexts map. It gives null when the table has no
 * map or no text for that entry.
 */
package calmelio;

class CustomTextColumn extends ComparingRenderer {
    final FileSelectionTable host;

	CustomTextColumn(FileSelectionTable host, String id) {
        super(id);
        this.host = host;
    }

	protected String customText(StatusEntry entry) {
		return (host.customTexts != null) ? (String) host.customTexts.get(entry) : null;
	}

	@Override
	protected String getText(Object obj) {
		return customText((StatusEntry) obj);
	}
}
