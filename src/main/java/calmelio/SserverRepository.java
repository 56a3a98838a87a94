package calmelio;

/**
 * Profile of a CVS password server reached over SSL (":sserver:", port 2401 by default): a
 * password-server profile whose connection runs over SSL.
 */
public final class SserverRepository extends PserverRepository {
  public SserverRepository(PasswordStore passwords) {
    super(passwords);
  }

  @Override
  public Connection openConnection(ConnectionSettings connectionSettings, GlobalOptions options, DialogHost dialogHost,
                                   ConnectionListener connectionListener) throws ConnectionOpenException {
    // The cast requires the password-server profile to open a PserverConnection. Only then can
    // this same connection be switched to SSL before it is returned.
    PserverConnection connection = (PserverConnection) super.openConnection(connectionSettings, options, dialogHost,
        connectionListener);
    connection.setSecure(true);
    return connection;
  }

  @Override
  public RepositoryType getType() {
    return RepositoryType.SSERVER;
  }

  @Override
  protected String getProtocolName() {
    // Protocol name of the ":sserver:" form of the root.
    return "sserver";
  }
}
