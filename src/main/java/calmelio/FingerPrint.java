/*
 * A value object pairing a host name with a fingerprint string. Equality and hashing use both
 * fields, and write and read store them as the strings "host" and "fingerprint". The no-argument
 * constructor is for the settings registry, which fills both fields through read afterwards. The
 * two-argument constructor rejects null for either field.
 */
package calmelio;

public final class FingerPrint implements Persistable {
    private String host;
    private String fingerprint;

    public FingerPrint() {
    }

    public FingerPrint(String host, String fingerprint) {
        Preconditions.checkNotNull(host);
        Preconditions.checkNotNull(fingerprint);

        this.host = host;
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match rather than instanceof, then compares both fields with
        // EqualsUtil.equal.
        if (o != null && o.getClass() == this.getClass()) {
            FingerPrint fp = (FingerPrint)o;
            return EqualsUtil.equal(this.host, fp.host) && EqualsUtil.equal(this.fingerprint, fp.fingerprint);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null field contributes nothing. Because the two hashes are combined with XOR, a host
        // equal to its fingerprint string gives h ^ h = 0.
        int result = 0;
        if (this.host != null) {
            result = host.hashCode();
        }

        if (fingerprint != null) {
            result ^= this.fingerprint.hashCode();
        }

        return result;
    }

    public String getHost() {
        return host;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    @Override
    public void write(SettingsWriter writer) {
        writer.writeString("host", this.host);
        writer.writeString("fingerprint", this.fingerprint);
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        this.host = reader.readString("host", null);
        this.fingerprint = reader.readString("fingerprint", null);
    }
}
