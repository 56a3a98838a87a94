package calmelio;

/**
 * Profile of a CVS password server reached over SSL (":sserver:", port 2401 by default).
 */
public final class SserverRepository extends Profile {
  private EncryptedPassword password;

  public SserverRepository(PasswordStore passwords) {
    super(passwords);
  }

  @Override
  public Connection openConnection(ConnectionSettings connectionSettings, GlobalOptions options, DialogHost dialogHost,
                                   ConnectionListener connectionListener) throws ConnectionOpenException {
    String plain;
    try {
      plain = getPassword().getPassword(new DialogPrompter(dialogHost));
    } catch (PasswordException e) {
      throw new AuthenticationCancelledException();
    }
    PserverConnection connection = new PserverConnection(getPath(), plain, getHost(), getPort(), getUser(),
        connectionSettings.getConnectionTimeoutMillis(), connectionListener);
    connection.setSecure(true);
    connection.setOptions(options);
    return connection;
  }

  @Override
  public RepositoryType getType() {
    return RepositoryType.SSERVER;
  }

  @Override
  protected String getProtocolName() {
    return "sserver";
  }

  public EncryptedPassword getPassword() {
    if (password == null) {
      password = getPasswordCodec().create();
    }
    return password;
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    super.write(writer);
    getPasswordCodec().write(writer, "password", password);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    super.read(reader);
    password = getPasswordCodec().read(reader, "password");
  }
}
