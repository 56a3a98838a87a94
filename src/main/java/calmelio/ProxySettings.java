/*
 * Holds the proxy configuration, persists it as named settings and turns it into a ProxyConnector
 * around a given Connector. createConnection picks the connector from the enabled flag and the
 * proxy type. write and read store the type as its integer index, and they pass the password
 * through PasswordScrambler in both directions.
 */
package calmelio;

public final class ProxySettings
  implements Persistable
{
  private boolean enabled;
  private ProxyType type;
  private String server;
  private int port = 8080;
  private String user;
  private String password;

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public ProxyType getType()
  {
    // A null type becomes HTTP on first access, so write, which calls this getter, always stores
    // one of the four types.
    if (this.type == null)
      this.type = ProxyType.HTTP;
    return this.type;
  }

  public void setType(ProxyType type)
  {
    this.type = type;
  }

  public String getServer()
  {
    return this.server;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public int getPort()
  {
    return this.port;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public String getUser()
  {
    return this.user;
  }

  public void setUser(String user)
  {
    this.user = user;
  }

  public String getPassword()
  {
    return this.password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public ProxyConnector createConnection(Connector connection)
  {
    // When the proxy is disabled, a direct connector is returned before the type is looked at.
    if (!this.enabled)
      return DirectConnector.create(connection);
    // The type field is compared directly, so a null type falls through to the HTTP connector,
    // just as HTTP does. Socks 4 is given a user but no password, which matches ProxyType.SOCKS4
    // not supporting authentication.
    if (this.type == ProxyType.SOCKS4)
      return Socks4Connector.create(this.server,this.port,this.user,connection);
    if (this.type == ProxyType.SOCKS5)
      return Socks5Connector.create(this.server,this.port,this.user,this.password,connection);
    if (this.type == ProxyType.SSL_EXPLORER)
      return SslExplorerConnector.create(this.server,this.port,this.user,this.password,connection);
    return HttpProxyConnector.create(this.server,this.port,this.user,this.password,connection);
  }

  @Override
  public void write(SettingsWriter writer)
  {
    writer.writeBoolean("enabled",this.enabled);
    ProxyType.writeType(writer,"type",this.getType());
    writer.writeString("server",this.server);
    writer.writeInt("port",this.port);
    writer.writeString("user",this.user);
    // The password is stored in scrambled form, and read unscrambles it again.
    writer.writeString("password",PasswordScrambler.getInstance().scramble(this.password));
  }

  @Override
  public void read(SettingsReader reader)
    throws SettingsException
  {
    this.setEnabled(reader.readBoolean("enabled",this.enabled));
    // The current type, HTTP when unset, is the fallback. A stored index that matches no type
    // makes readType throw SettingsException.
    this.type = ProxyType.readType(reader,"type",this.getType());
    this.setServer(reader.readString("server",this.server));
    this.setPort(reader.readInt("port",this.port));
    this.setUser(reader.readString("user",this.user));
    this.setPassword(PasswordScrambler.getInstance().unscramble(reader.readString("password",this.password)));
  }
}
