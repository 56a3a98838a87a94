/*
 * A persistable connect strategy that an SshRepository delegates to. connect receives the
 * repository itself, which supplies host, user, password and SSH options.
 */
package calmelio;

public interface SshConnectionSettings extends Persistable {
    Connection connect(SshRepository repository, ConnectionSettings settings, GlobalOptions options, DialogHost dialogHost, ConnectionListener listener) throws ConnectionOpenException;
}
