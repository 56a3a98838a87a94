/*
 * Holds the HTTP proxy host, port, user and password, and persists them as four named values
 * through SettingsWriter and SettingsReader. createDescriptor registers the class under
 * "HttpProxySettings" together with a factory that builds fresh instances. read passes each
 * current field as the default, so a value missing from the reader leaves that field unchanged.
 */
package calmelio;

/**
 * HTTP proxy settings object.
 */
public final class HttpProxySettings implements Persistable {

  public static SettingsRegistry createDescriptor() {
    SettingsRegistry b = new SettingsRegistry();
    b.register("HttpProxySettings", HttpProxySettings.class,
        new HttpProxySettingsFactory());
    return b;
  }

  private String host;
  /**
   * The default port 3128 is also what ProxyPanel.saveTo writes when the proxy is switched off.
   */
  private int port = 3128;
  private String user;
  private String password;

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public String getUser() {
    return user;
  }

  public String getPassword() {
    return password;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  @Override
  public void write(SettingsWriter wrt) {
    wrt.writeString("proxyHost", host);
    wrt.writeInt("proxyPort", port);
    wrt.writeString("proxyUser", user);
    wrt.writeString("proxyPassword", password);
  }

  @Override
  public void read(SettingsReader rdr) throws SettingsException {
    host = rdr.readString("proxyHost", host);
    port = rdr.readInt("proxyPort", port);
    user = rdr.readString("proxyUser", user);
    password = rdr.readString("proxyPassword", password);
  }

}
