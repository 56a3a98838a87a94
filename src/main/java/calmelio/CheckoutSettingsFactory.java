/*
 * Creates an empty CheckoutSettings for the registry's CheckoutSettings name.
 */
package calmelio;

final class CheckoutSettingsFactory implements SettingsFactory {

  @Override
  public Persistable create() {
    return new CheckoutSettings();
  }

}
