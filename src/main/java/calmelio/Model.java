package calmelio;

/**
 * Editing handle for a settings object: an editor changes a working copy, and only
 * {@link #commit()} writes the copy's values back into the original.
 */
public final class Model {
  private final Persistable original;
  private final CopyContext context;
  private Persistable value;

  public Model(Persistable original, SettingsRegistry registry) {
    this.original = Assert.notNull(original);
    this.context = new CopyContext(registry);
  }

  /**
   * The working copy, made from the original on first use and again after each commit.
   */
  public Persistable getValue() {
    if (value == null) {
      // Each copy uses the same context, so the registry decides how every type is copied.
      value = SettingsCopier.copy(original, context);
    }
    return value;
  }

  /**
   * Copies the working copy's values into the original. A failure is a programming error (the
   * registry does not know a copied type) and is reported through Assert.
   */
  public void commit() {
    // There is nothing to write when no copy was made since the last commit.
    if (value == null) {
      return;
    }
    try {
      SettingsCopier.copyInto(value, original, context);
    } catch (SettingsException e) {
      Assert.check(e);
    }
    // Dropping the copy makes the next getValue copy the original again, now with the committed
    // values.
    value = null;
  }
}
