/*
 * Edits a ProxySettings in a form with a use-proxy box, a proxy type, a server, a port, an
 * authentication box, a user and a password. The panel registers itself as handler on the three
 * editors that affect other fields, and updateEnabledState recomputes which fields are enabled
 * from their current values. load fills the widgets from settings, and save validates the widgets
 * and writes them back. addToContext binds every editor to a caller's PanelContext.
 */
package calmelio;

import javax.swing.JComponent;

final class ProxySettingsPanel implements EventHandler
{
  private final CheckBox useProxy = new CheckBox(Labels.translate("Use this proxy"));
  private final ComboBox proxyType;
  private final TextField server;
  private final NumberSpinner port;
  private final CheckBox requiresAuth;
  private final TextField user;
  private final PasswordField password;

  public ProxySettingsPanel()
  {
    super();

    proxyType = new ComboBox("Type");
    proxyType.addItem(ProxyType.HTTP);
    proxyType.addItem(ProxyType.SOCKS4);
    proxyType.addItem(ProxyType.SOCKS5);
    proxyType.addItem(ProxyType.SSL_EXPLORER);

    server = new TextField("Server");

    // The range 0 to 0xFFFF is that of a TCP port, 0 to 65535.
    port = NumberSpinner.create("Port", 0, 0xFFFF);

    requiresAuth = new CheckBox("Proxy requires authentication");

    user = new TextField("User");

    password = new PasswordField("Password");

    // Only these three editors change which fields are enabled. The updateEnabledState call at the
    // end of the constructor sets that state before any settings are loaded.
    this.useProxy.addHandler(this);
    this.proxyType.addHandler(this);
    this.requiresAuth.addHandler(this);
    this.updateEnabledState();
  }

  @Override
  public void handle(ChangeSource editor)
  {
    // All three branches recompute the enabled state, and any other source is ignored.
    if (editor == this.useProxy)
      this.updateEnabledState();

    else if (editor == this.proxyType)
      this.updateEnabledState();

    else if (editor == this.requiresAuth)
      this.updateEnabledState();
  }

  public void load(ProxySettings settings)
  {
    this.useProxy.setSelected(settings.isEnabled());
    this.proxyType.setSelectedItem(settings.getType());
    this.server.setText(settings.getServer());
    this.port.setValue(settings.getPort());
    this.user.setText(settings.getUser());
    this.password.setText(settings.getPassword());
    // A stored user means the proxy requires authentication; a type that forces it ticks the box
    // in updateEnabledState.
    this.requiresAuth.setSelected(settings.getUser() != null);
    // Must come after requiresAuth is set, because updateEnabledState reads that box and may force
    // it on.
    this.updateEnabledState();
  }

  public void save(ProxySettings settings)
    throws ValidationException
  {
    // With the proxy off, only the enabled flag is cleared, and the type, server, port and
    // credentials in settings keep their old values.
    if (!this.useProxy.isSelected())
    {
      settings.setEnabled(false);
      return;
    }

    String serverName = this.server.getText();
    // The exception names the server field, so the caller can point the user at it.
    if (serverName == null)
      throw new ValidationException(this.server,"Please enter the proxy server.");

    // The server check and the port commit both run before any setter, so either failure leaves
    // settings unchanged.
    this.port.commit();
    int portNumber = this.port.getValue();

    settings.setEnabled(true);
    settings.setType((ProxyType) this.proxyType.getSelectedItem());
    settings.setServer(serverName);
    settings.setPort(portNumber);
    // Credentials are stored only when the box is ticked. Otherwise both become null, which load
    // later reads as no authentication.
    if (this.requiresAuth.isSelected())
    {
      settings.setUser(this.user.getText());
      settings.setPassword(this.password.getText());
    }
    else
    {
      settings.setUser(null);
      settings.setPassword(null);
    }
  }

  public JComponent getComponent()
  {
    FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.addGrowColumn();
    builder.addColumn();
    builder.addColumnGap();
    // the fields, right of their labels in column 2
    builder.addGrowColumn();

    // Rows take even indices from 0 to 10, and each addRowGap takes the odd index between two
    // rows.
    builder.addRow();
    builder.addRowGap();
    builder.addRow();

    builder.addRowGap();
    builder.addRow();

    builder.addRowGap();
    builder.addRow();

    builder.addRowGap();
    builder.addRow();

    builder.addRowGap();
    builder.addRow();

    builder.addRowGap();
    builder.addEditor(this.useProxy,0,0);
    builder.addEditor(this.proxyType,0,2);
    builder.addEditor(this.server,2,2);
    builder.addEditor(this.port,4,2);
    builder.addEditorSpan(this.requiresAuth,6,2,1,3);
    builder.addEditor(this.user,8,2);
    builder.addEditor(this.password,10,2);
    return builder.build();
  }

  /**
   * Binds every editor to the given context, as the pages do in their getComponent before
   * context.finish.
   */
  public void addToContext(PanelContext context)
  {
    useProxy.bind(context);
    proxyType.bind(context);
    server.bind(context);
    port.bind(context);
    requiresAuth.bind(context);
    user.bind(context);
    password.bind(context);
  }

  private void updateEnabledState()
  {
    boolean enabled = this.useProxy.isSelected();
    // The cast relies on the combo holding only the four ProxyType values added in the
    // constructor.
    boolean authForced = ((ProxyType) this.proxyType.getSelectedItem()).isAuthForced();
    ProxyType type = (ProxyType) this.proxyType.getSelectedItem();
    // For a type that forces authentication, the box is ticked while the proxy is on and cannot be
    // changed. For other types, the box is enabled only while the proxy is on.
    if (authForced)
    {
      if (enabled)
        this.requiresAuth.setSelected(true);
      this.requiresAuth.setEnabled(false);
    }
    else
    {
      this.requiresAuth.setEnabled(enabled);
    }
    // Read after the forced tick above, so that the user and password fields reflect it.
    boolean authEnabled = this.requiresAuth.isSelected();
    this.proxyType.setEnabled(enabled);
    this.server.setEnabled(enabled);
    this.port.getField().setEnabled(enabled);
    this.user.setEnabled(enabled && authEnabled);
    // The password also needs a type that supports authentication. With Socks 4, the user field
    // can be enabled while the password field stays disabled.
    this.password.setEnabled(enabled && type.supportsAuth() && authEnabled);
  }
}
