package calmelio;

/**
 * Creates empty action items for the settings reader.
 */
final class ActionItemFactory implements SettingsFactory {

	@Override
	public Persistable create() {
		return new ActionMenuItem();
	}

}
