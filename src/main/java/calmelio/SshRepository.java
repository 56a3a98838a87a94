/*
 * An SSH repository profile keeping the SSH type, preferred public key, encrypted password and
 * whether the protocol name is "ssh" or "ext". openConnection fails with ConnectionException while
 * no settings object is set. The settings' connect calls back into getPassword, getSshType and the
 * other accessors to build its connection key. write and read handle the base profile fields first
 * and then these fields, and read falls back to the current values when entries are missing.
 */
package calmelio;

/**
 * SSH repository profile. Connecting is delegated to the SshConnectionSettings it holds, which is
 * either password or public-key settings.
 */
public final class SshRepository extends Profile {
    /**
     * The defaults for new profiles, kept by read when the stored entries are missing.
     */
    private SshType sshType = SshType.DEFAULT;
    private PreferredPublicKey preferredPublicKey = PreferredPublicKey.DEFAULT;
    /**
     * Null until configured; openConnection refuses to connect while it is null.
     */
    private SshConnectionSettings settings;
    private EncryptedPassword password;
    private boolean useSshPrefix;

    public SshRepository(PasswordStore entries) {
        super(entries);
    }

    @Override
    public Connection openConnection(ConnectionSettings connectionSettings, GlobalOptions options, DialogHost dialogHost, ConnectionListener listener) throws ConnectionOpenException {
        SshConnectionSettings sshSettings = settings;
        if (sshSettings == null) {
            throw new ConnectionException("Repository not configured.", null);
        }

        return sshSettings.connect(this, connectionSettings, options, dialogHost, listener);
    }

    @Override
    public RepositoryType getType() {
        return RepositoryType.SSH;
    }

    @Override
    protected String getProtocolName() {
        // The default false gives "ext", so profiles read without a useSshPrefix entry keep the
        // "ext" protocol name.
        return useSshPrefix ? "ssh" : "ext";
    }

    public SshType getSshType() {
        return sshType;
    }

    public void setSshType(SshType sshType) {
        // Null is rejected because the type goes into every ConnectionKey built by the settings.
        Preconditions.checkNotNull(sshType);

        this.sshType = sshType;
    }

    public SshConnectionSettings getSettings() {
        return settings;
    }

    public void setSettings(SshConnectionSettings settings) {
        this.settings = settings;
    }

    public PreferredPublicKey getPreferredPublicKey() {
        return preferredPublicKey;
    }

    public void setPreferredPublicKey(PreferredPublicKey preferredPublicKey) {
        Preconditions.checkNotNull(preferredPublicKey);

        this.preferredPublicKey = preferredPublicKey;
    }

    public EncryptedPassword getPassword() {
        // Created from the codec on the first call if read left it null; later calls return the
        // same object.
        if (password == null) {
            password = getPasswordCodec().create();
        }

        return password;
    }

    public void setUseSshPrefix(boolean useSshPrefix) {
        this.useSshPrefix = useSshPrefix;
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
        super.write(writer);
        // Written as a nested object, so read recreates the password or public-key settings class
        // through the registry.
        writer.writeObject("settings", settings);
        getPasswordCodec().write(writer, "password", password);
        SshType.write(writer, "sshType", sshType);
        PreferredPublicKey.write(writer, "preferredPublicKey", preferredPublicKey);
        writer.writeBoolean("useSshPrefix", useSshPrefix);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        super.read(reader);
        settings = (SshConnectionSettings)reader.readObject("settings", null);
        password = getPasswordCodec().read(reader, "password");
        // The current field values serve as fallbacks, so a missing entry keeps DEFAULT for a
        // fresh profile.
        sshType = SshType.read(reader, "sshType", sshType);
        preferredPublicKey = PreferredPublicKey.read(reader, "preferredPublicKey", preferredPublicKey);
        useSshPrefix = reader.readBoolean("useSshPrefix", useSshPrefix);
    }
}
