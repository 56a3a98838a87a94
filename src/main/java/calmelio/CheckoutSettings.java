/*
 * Holds how a checkout removes obsolete directories, starting as WHEN_EMPTY, and stores it under
 * "obsoleteRemovalPolicy" through ObsoleteRemovalPolicy's helpers.
 */
package calmelio;

/**
 * Checkout options kept across restarts: when checkout removes obsolete (empty) directories.
 */
public final class CheckoutSettings implements Persistable {
  private ObsoleteRemovalPolicy obsoleteRemovalPolicy = ObsoleteRemovalPolicy.WHEN_EMPTY;

  public ObsoleteRemovalPolicy getObsoleteRemovalPolicy() {
    return obsoleteRemovalPolicy;
  }

  public void setObsoleteRemovalPolicy(ObsoleteRemovalPolicy policy) {
    this.obsoleteRemovalPolicy = Assert.notNull(policy);
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    ObsoleteRemovalPolicy.writePolicy(writer, "obsoleteRemovalPolicy", obsoleteRemovalPolicy);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // The current policy is passed as the default, so a file without the key keeps it.
    obsoleteRemovalPolicy = ObsoleteRemovalPolicy.readPolicy(reader, "obsoleteRemovalPolicy", obsoleteRemovalPolicy);
  }
}
