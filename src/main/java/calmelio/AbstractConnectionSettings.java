/*
 * Base class for SSH connection settings that holds one allowed host fingerprint and persists it
 * as the nested object "allowedFingerprint". Subclasses that store more fields, such as
 * SshPublicKeySettings, call these methods first.
 */
package calmelio;

public abstract class AbstractConnectionSettings implements SshConnectionSettings {
    private FingerPrint fingerprint;

    protected AbstractConnectionSettings() {
    }

    public final FingerPrint getFingerprint() {
        return fingerprint;
    }

    public final void setFingerprint(FingerPrint fingerprint) {
        this.fingerprint = fingerprint;
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
        writer.writeObject("allowedFingerprint", fingerprint);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        // If the entry is missing, the fingerprint is left null.
        fingerprint = (FingerPrint)reader.readObject("allowedFingerprint", null);
    }
}
