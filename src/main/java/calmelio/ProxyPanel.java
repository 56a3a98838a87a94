/*
 * Builds the proxy preferences form and moves values between its controls and an HttpProxySettings
 * object. The panel listens to its two check boxes and, on every change, shows the host section
 * only when the proxy box is checked and the credentials section only when authentication is also
 * checked. loadFrom derives the check box states from whether host and user are null. saveTo
 * reverses that mapping, validates the required fields and writes nulls for disabled sections.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Panel that contains controls for HTTP proxy settings.
 */
public final class ProxyPanel implements EventHandler {

  private final CheckBox enableBox;
  private final TextField hostField;
  private final NumberSpinner portField;
  private final CheckBox authBox;
  private final TextField userField;
  private final PasswordField passwordField;
  private final JComponent noteLabel;
  private final JComponent hostPanel;
  private final JComponent authPanel;

  /**
   * Constructor.
   */
  public ProxyPanel(String appName) {
    enableBox = new CheckBox(ProxyStrings.getDescription());
    hostField = new TextField(ProxyStrings.getHostLabel());
    // Spinner range is 0 to 65535, the valid TCP ports.
    portField =
        NumberSpinner.create(ProxyStrings.getPortLabel(), 0, 65535);
    authBox = new CheckBox(ProxyStrings.getAuthMessage());
    userField = new TextField(ProxyStrings.getUsernameLabel());
    passwordField = new PasswordField(ProxyStrings.getPasswordLabel());
    noteLabel =
        TextBlock.create(ProxyStrings.getPasswordWarning(appName),
            TextStyle.hint(), 400);
    // The auth panel is built first because the host panel embeds it in its last row.
    authPanel = createAuthPanel();
    hostPanel = createHostPanel(authPanel);

    enableBox.addHandler(this);
    authBox.addHandler(this);

    // Sets the initial visibility from the check boxes' starting states, before any change event
    // arrives.
    updateVisibility();
  }

  @Override
  public void handle(ChangeSource editor) {
    updateVisibility();
  }

  public void setListener(PanelContext ctx) {
    enableBox.bind(ctx);
    hostField.bind(ctx);
    portField.bind(ctx);
    authBox.bind(ctx);
    userField.bind(ctx);
    passwordField.bind(ctx);
  }

  /**
   * Return the UI component for this object.
   *
   * @return UI component.
   */
  public JComponent getComponent() {
    // Each call creates a new builder; hostPanel, which already contains authPanel, goes in row 2,
    // after the gap row at index 1.
    AbstractFormBuilder b = new AbstractFormBuilder();
    b.addGrowColumn();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.addComponent(enableBox.getComponent(), 0, 0, 1, 1, true, true, true,
        false);
    b.addComponent(hostPanel, 2, 0);

    return b.build();
  }

  /**
   * Load values from the given HTTP proxy settings object into the UI
   * components.
   *
   * @param settings
   *          HTTP proxy settings to load from.
   */
  public void loadFrom(HttpProxySettings settings) {
    // A non-null host means the proxy is on, and a non-null user means authentication is on,
    // matching the nulls that saveTo writes.
    enableBox.setSelected(settings.getHost() != null);
    hostField.setText(settings.getHost());
    portField.setValue(settings.getPort());
    authBox.setSelected(settings.getUser() != null);
    userField.setText(settings.getUser());
    passwordField.setText(settings.getPassword());
  }

  /**
   * Save values from the UI components into the given HTTP proxy settings
   * object.
   *
   * @param settings
   *          HTTP proxy settings to save into.
   * @throws ValidationException
   *           if a required value is missing.
   */
  public void saveTo(HttpProxySettings settings) throws ValidationException {
    // These are the values written when the proxy is off: no host, port 3128 and no credentials.
    String host = null;
    int port = 3128;
    String user = null;
    String password = null;

    if (enableBox.isSelected()) {
      host = hostField.getText();
      // Only a null host is rejected, and the check runs only when the proxy box is checked.
      if (host == null)
        throw new ValidationException(hostField, "Please enter a valid host.");
      port = portField.getValue();
      if (authBox.isSelected()) {
        user = userField.getText();
        if (user == null)
          throw new ValidationException(userField, "Please enter a username.");
        password = passwordField.getText();
      }
    }

    // The settings are changed only after all validation has passed, so a thrown
    // ValidationException leaves them untouched.
    settings.setHost(host);
    settings.setPort(port);
    settings.setUser(user);
    settings.setPassword(password);
  }

  private void updateVisibility() {
    boolean enableHost = enableBox.isSelected();
    // Authentication also requires the proxy to be enabled, so unchecking the proxy box hides both
    // panels even when the auth box stays checked.
    boolean enableAuth = enableHost && authBox.isSelected();
    hostPanel.setVisible(enableHost);
    authPanel.setVisible(enableAuth);
  }

  private JComponent createAuthPanel() {
    FormBuilder b = new FormBuilder();
    // Column 0 is an indent four layout gaps wide, which sets this section in under its check box.
    b.addColumnGap(LayoutSettings.current().gap() * 4);
    b.addColumn();
    b.addColumnGap();
    b.addGrowColumn();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.addRowGap();
    b.addRow();

    b.addEditor(userField, 0, 1);
    b.addEditor(passwordField, 2, 1);
    // The note sits in the third content row and spans from column 1 across the gap into the
    // growing column.
    b.addComponent(noteLabel, 4, 1, 1, 3);

    return b.build();
  }

  private JComponent createHostPanel(JComponent authPanel) {
    FormBuilder b = new FormBuilder();
    // Uses the same indented grid as the auth panel, with four content rows for host, port, the
    // auth box and the nested auth panel.
    b.addColumnGap(LayoutSettings.current().gap() * 4);
    b.addColumn();
    b.addColumnGap();
    b.addGrowColumn();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.addRowGap();
    b.addRow();
    b.addRowGap();
    b.addRow();

    b.addEditor(hostField, 0, 1);
    b.addEditor(portField, 2, 1);
    b.addComponent(authBox.getComponent(), 4, 1, 1, 3, true, true, true, false);
    b.addComponent(authPanel, 6, 1, 1, 3);

    return b.build();
  }

}
