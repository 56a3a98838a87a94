/*
 * Copies the model's current keystroke into the entry and then refreshes the entry; the event
 * argument is not read.
 */
package calmelio;

class ShortcutListener implements EventHandler {

	ShortcutListener(ShortcutEntry shortcutEntry, KeyStrokeModel strokeModel) {
		super();
		entry = shortcutEntry;
		source = strokeModel;
	}

	@Override
	public void handle(ChangeSource spec) {
		entry.keyStroke = source.getKeyStroke();
		entry.refresh();
	}

	final KeyStrokeModel source;
	final ShortcutEntry entry;

}
