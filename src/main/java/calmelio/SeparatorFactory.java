package calmelio;

/**
 * Creates separators for the settings reader.
 */
final class SeparatorFactory implements SettingsFactory {

	@Override
	public Persistable create() {
		return new SeparatorItem();
	}

}
