package calmelio;

/**
 * Creates empty submenu items for the settings reader.
 */
final class SubMenuFactory implements SettingsFactory {

	@Override
	public Persistable create() {
		return new MenuNode();
	}

}
