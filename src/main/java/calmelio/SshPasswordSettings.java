/*
 * SSH connection settings for password login that keep one cached connection and reuse it while
 * the connection key matches. connect asks for the repository password and builds a ConnectionKey
 * from the repository, timeout, password and delayed-close value. If the cached key no longer
 * matches, it closes and drops the cache. On every call it hands out a new CachedConnection
 * wrapper over the shared cache.
 */
package calmelio;

public final class SshPasswordSettings extends AbstractConnectionSettings {
    private ConnectionCache cachedConnection;

    public static SshPasswordSettings orNew(SshPasswordSettings settings) {
        return settings != null ? settings : new SshPasswordSettings();
    }

    @Override
    public Connection connect(SshRepository repository, ConnectionSettings settings, GlobalOptions options, DialogHost dialogHost, ConnectionListener connectionListener) throws AuthenticationCancelledException {
        Integer sshDelayedCloseOrNull = settings.getSshDelayedCloseTimeoutMillis();

        String password;
        try {
            password = repository.getPassword().getPassword(new DialogPrompter(dialogHost));
        } catch (PasswordException e) {
            throw new AuthenticationCancelledException();
        }

        // Null goes where SshPublicKeySettings passes its private key file.
        ConnectionKey key = new ConnectionKey(repository.getMethod(), repository.getPath(), repository.getUser(), repository.getHost(),
                repository.getPort(), settings.getConnectionTimeoutMillis(), password, repository.getSshType(),
                repository.getPreferredPublicKey(), null, sshDelayedCloseOrNull, connectionListener);

        // When ConnectionKey.matches rejects the new key, the old cache is closed first, so each
        // settings object holds at most one cache.
        if (cachedConnection != null && !cachedConnection.getKey().matches(key)) {
            ConnectionCache.close(cachedConnection);
            cachedConnection = null;
        }

        if (cachedConnection == null) {
            cachedConnection = createConnectionCache(key, dialogHost);
        }

        // Each call returns a new wrapper with its own options, but all wrappers share one cache.
        CachedConnection returnedConnection = new CachedConnection(cachedConnection);
        returnedConnection.setOptions(options);

        return returnedConnection;
    }

    private ConnectionCache createConnectionCache(ConnectionKey key, DialogHost dialogHost) {
        return ConnectionCache.forKey(key, new ProfileSaveValidator(this, dialogHost), ConnectionFactory.create(key.getProtocol()));
    }
}
