/*
 * Holds the connection options and persists them through the write/read pair under the string keys
 * below. Both timeouts are kept in minutes and clamped by their setters. read passes each current
 * value as the fallback and goes through the same setters, so an out-of-range stored number is
 * pulled back into range.
 */
package calmelio;

public final class ConnectionSettings implements Persistable {

    private static final String LOGGING_ENABLED_KEY = "loggingEnabled";
    private static final String CONNECTION_TIMEOUT_KEY = "connectionTimeout";
    private static final String SSH_CONNECTION_CACHE_ENABLED_KEY = "sshConnectionCacheEnabled";
    private static final String SSH_DELAYED_CLOSE_TIMEOUT_KEY = "sshDelayedCloseTimeout";
    private static final String PROXY_SETTINGS_KEY = "proxySettings";

    private boolean loggingEnabled = ProductInfo.getInstance().isEap();
    private int connectionTimeout = 60;
    private boolean sshConnectionCacheEnabled;
    private int sshDelayedCloseTimeout = 3;
    private ProxySettings proxySettings;

    public boolean isLoggingEnabled() {
        return this.loggingEnabled;
    }

    public void setLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
    }

    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    public void setConnectionTimeout(int timeout) {
        // Clamped to 1..60, the same bounds the panel's spinner uses; for example 90 is stored as
        // 60 and 0 as 1.
        this.connectionTimeout = MathUtil.clamp(1, timeout, 60);
    }

    public int getConnectionTimeoutMillis() {
        // Converts minutes to milliseconds: the default 60 gives 60 * 60 * 1000 = 3,600,000.
        return this.connectionTimeout * 60 * 1000;
    }

    public boolean isSshConnectionCacheEnabled() {
        return this.sshConnectionCacheEnabled;
    }

    public void setSshConnectionCacheEnabled(boolean enabled) {
        this.sshConnectionCacheEnabled = enabled;
    }

    public int getSshDelayedCloseTimeout() {
        return this.sshDelayedCloseTimeout;
    }

    public void setSshDelayedCloseTimeout(int timeout) {
        // Clamped to 1..15, matching the panel's spinner; for example 20 is stored as 15.
        this.sshDelayedCloseTimeout = MathUtil.clamp(1, timeout, 15);
    }

    public Integer getSshDelayedCloseTimeoutMillis() {
        // Null while the SSH cache is off; otherwise minutes to milliseconds, so the default 3
        // gives 180,000.
        return this.sshConnectionCacheEnabled ? new Integer(this.sshDelayedCloseTimeout * 60 * 1000) : null;
    }

    public ProxySettings getProxySettings() {
        // Created on first use, so write and read always have an object to pass.
        if (this.proxySettings == null) {
            this.proxySettings = new ProxySettings();
        }
        return this.proxySettings;
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
        writer.writeBoolean(LOGGING_ENABLED_KEY, this.loggingEnabled);
        writer.writeInt(CONNECTION_TIMEOUT_KEY, this.connectionTimeout);
        writer.writeBoolean(SSH_CONNECTION_CACHE_ENABLED_KEY, this.sshConnectionCacheEnabled);
        writer.writeInt(SSH_DELAYED_CLOSE_TIMEOUT_KEY, this.sshDelayedCloseTimeout);
        writer.writeObject(PROXY_SETTINGS_KEY, this.getProxySettings());
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        this.setLoggingEnabled(reader.readBoolean(LOGGING_ENABLED_KEY, this.loggingEnabled));
        this.setConnectionTimeout(reader.readInt(CONNECTION_TIMEOUT_KEY, this.connectionTimeout));
        this.setSshConnectionCacheEnabled(reader.readBoolean(SSH_CONNECTION_CACHE_ENABLED_KEY, this.sshConnectionCacheEnabled));
        this.setSshDelayedCloseTimeout(reader.readInt(SSH_DELAYED_CLOSE_TIMEOUT_KEY, this.sshDelayedCloseTimeout));
        // The reader's result replaces the field, with the current object passed as its fallback.
        this.proxySettings = (ProxySettings) reader.readObject(PROXY_SETTINGS_KEY, this.getProxySettings());
    }



}
