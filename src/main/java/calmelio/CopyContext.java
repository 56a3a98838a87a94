package calmelio;

/**
 * What a settings copy needs: the registry that knows the element names of the copied objects.
 */
public final class CopyContext {
  private final SettingsRegistry registry;

  public CopyContext(SettingsRegistry registry) {
    // Required; element names cannot be resolved without it.
    this.registry = Assert.notNull(registry);
  }

  public SettingsRegistry getRegistry() {
    return registry;
  }
}
