/*
 * Repository profile for the "pserver" protocol that opens a PserverConnection and keeps its own
 * encrypted password. openConnection obtains the plaintext password through a DialogPrompter and
 * turns a PasswordException into AuthenticationCancelledException. It then passes path, host,
 * port, user, timeout and listener to the connection, and applies the global options and the proxy
 * settings. The password is persisted under "password" through the profile's password codec, after
 * the base profile fields.
 */
package calmelio;

public class PserverRepository extends Profile {
    private EncryptedPassword password;

    public PserverRepository(PasswordStore entries) {
        super(entries);
    }

    @Override
    public Connection openConnection(ConnectionSettings connectionSettings, GlobalOptions options, DialogHost dialogHost, ConnectionListener connectionListener) throws ConnectionOpenException {
        int connectionTimeoutMillis = connectionSettings.getConnectionTimeoutMillis();

        String password;
        try {
            // A failing password request, for example a dismissed prompt, ends as
            // AuthenticationCancelledException rather than an attempt without a password.
            password = getPassword().getPassword(new DialogPrompter(dialogHost));
        } catch (PasswordException e) {
            throw new AuthenticationCancelledException();
        }

        Connection connection = new PserverConnection(getPath(), password, getHost(), getPort(), getUser(), connectionTimeoutMillis, connectionListener);
        connection.setOptions(options);
        ((PserverConnection) connection).setProxy(connectionSettings.getProxySettings());

        return connection;
    }

    @Override
    public RepositoryType getType() {
        return RepositoryType.PSERVER;
    }

    @Override
    protected String getProtocolName() {
        return "pserver";
    }

    public EncryptedPassword getPassword() {
        // If read left the field null, the codec creates a new password object on the first call,
        // and later calls return that same object.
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
