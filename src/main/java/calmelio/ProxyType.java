/*
 * Defines a fixed set of four proxy types, each with a label and flags for whether it forces
 * authentication and whether it supports a password. Each type is persisted as the integer index
 * it received at construction. readType maps a stored index back to its constant, and writeType
 * stores it.
 */
package calmelio;

final class ProxyType
  implements LabeledOption
{
  public static final ProxyType HTTP = new ProxyType("HTTP",false,true);
  public static final ProxyType SOCKS4 = new ProxyType("Socks 4",true,false);
  public static final ProxyType SOCKS5 = new ProxyType("Socks 5",false,true);
  public static final ProxyType SSL_EXPLORER = new ProxyType("SSL-Explorer",true,true);

  /**
   * Each constructor call increments this counter, so the indices follow declaration order: HTTP
   * is 0, SOCKS4 1, SOCKS5 2 and SSL_EXPLORER 3. Reordering the constants changes what stored
   * numbers mean.
   */
  private static int nextIndex;

  private final String label;
  private final boolean authForced;
  private final boolean supportsAuth;
  private final int index;

  public static ProxyType readType(SettingsReader reader, String name, ProxyType defaultValue)
    throws SettingsException
  {
    // The default's index is the fallback for a missing key, and a number that matches no type
    // raises SettingsException.
    int value = reader.readInt(name,defaultValue.index);
    if (value == HTTP.index)
      return HTTP;
    if (value == SOCKS4.index)
      return SOCKS4;
    if (value == SOCKS5.index)
      return SOCKS5;
    if (value == SSL_EXPLORER.index)
      return SSL_EXPLORER;
    throw new SettingsException("Invalid proxy type " + value);
  }

  public static void writeType(SettingsWriter writer, String name, ProxyType type)
  {
    writer.writeInt(name,type.index);
  }

  private ProxyType(String label, boolean authForced, boolean supportsAuth)
  {
    super();

    this.label = label;
    this.authForced = authForced;
    this.supportsAuth = supportsAuth;

    this.index = nextIndex++;
  }

  @Override
  public String getLabel()
  {
    return this.label;
  }

  @Override
  public String toString()
  {
    return this.label;
  }

  public boolean isAuthForced()
  {
    return this.authForced;
  }

  public boolean supportsAuth()
  {
    return this.supportsAuth;
  }
}
