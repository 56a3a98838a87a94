/*
 * SSH connection settings for public-key login. Like the password variant, they keep one cached
 * connection per settings object, but they also carry a private key file path. That path goes into
 * the ConnectionKey and the connection factory and is persisted after the fingerprint. connect
 * requests the repository password, builds the key, replaces a cache whose key no longer matches,
 * and wraps the shared cache in a new CachedConnection on every call.
 */
package calmelio;

public final class SshPublicKeySettings extends AbstractConnectionSettings {
    private String privateKeyFile;
    private ConnectionCache cachedConnection;

    public static SshPublicKeySettings orNew(SshPublicKeySettings settings) {
        return settings != null ? settings : new SshPublicKeySettings();
    }

    @Override
    public Connection connect(SshRepository repository, ConnectionSettings settings, GlobalOptions options, DialogHost dialogHost, ConnectionListener connectionListener) throws ConnectionOpenException {
        Integer sshDelayedCloseOrNull = settings.getSshDelayedCloseTimeoutMillis();

        String password;
        try {
            // The repository password is still requested and included in the key, alongside the
            // private key file.
            password = repository.getPassword().getPassword(new DialogPrompter(dialogHost));
        } catch (PasswordException e) {
            throw new AuthenticationCancelledException();
        }

        ConnectionKey key = new ConnectionKey(repository.getMethod(), repository.getPath(), repository.getUser(), repository.getHost(),
                repository.getPort(), settings.getConnectionTimeoutMillis(), password, repository.getSshType(),
                repository.getPreferredPublicKey(), privateKeyFile, sshDelayedCloseOrNull, connectionListener);

        // A cache whose key does not match is closed before a new one is created, so at most one
        // stays open per settings object.
        if (cachedConnection != null && !cachedConnection.getKey().matches(key)) {
            ConnectionCache.close(cachedConnection);
            cachedConnection = null;
        }

        if (cachedConnection == null) {
            cachedConnection = createConnectionCache(key, dialogHost);
        }

        Connection returnedConnection = new CachedConnection(cachedConnection);
        returnedConnection.setOptions(options);

        return returnedConnection;
    }

    public String getPrivateKeyFile() {
        return privateKeyFile;
    }

    public void setPrivateKeyFile(String privateKeyFile) {
        this.privateKeyFile = privateKeyFile;
    }

    private ConnectionCache createConnectionCache(ConnectionKey key, DialogHost dialogHost) {
        // The factory gets the privateKeyFile value that is current when the cache is created.
        return ConnectionCache.forKey(key, new ProfileSaveValidator(this, dialogHost), PublicKeyConnectionFactory.create(key.getProtocol(), privateKeyFile));
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
        // The allowed fingerprint is written first, and read restores the fields in the same
        // order.
        super.write(writer);
        writer.writeString("privateKeyFile", privateKeyFile);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        super.read(reader);
        // A missing entry leaves the private key file null.
        privateKeyFile = reader.readString("privateKeyFile", null);
    }
}
