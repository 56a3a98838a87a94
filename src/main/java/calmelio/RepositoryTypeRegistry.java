/*
 * Maps the element names in the repositories settings file to the classes and factories that
 * create them. Every repository type gets the same PasswordStore. The "SSHRepository" and
 * "ExtRepository" entries create state objects rather than profiles, and two element names are
 * ignored when read.
 */
package calmelio;

public final class RepositoryTypeRegistry extends SettingsRegistry {
    public RepositoryTypeRegistry(PasswordStore entries) {
        this.register("Repositories", Repositories.class, () -> new Repositories(entries));
        this.register("PserverRepository", PserverRepository.class, () -> new PserverRepository(entries));
        this.register("SserverRepository", SserverRepository.class, () -> new SserverRepository(entries));
        // "SSHRepository" maps to a state class, while "SSH2Repository" maps to the current
        // SshRepository profile.
        this.register("SSHRepository", SshRepositoryState.class, () -> new SshRepositoryState(entries));
        this.register("SSH2Repository", SshRepository.class, () -> new SshRepository(entries));
        this.register("ExtRepository", ExtRepositoryState.class, () -> new ExtRepositoryState(entries));
        this.register("SSH2PublicKeySettings", SshPublicKeySettings.class, SshPublicKeySettings::new);
        this.register("SSH1PasswordSettings", SshPasswordSettings.class, SshPasswordSettings::new);
        // The external program of old ":ext:" profiles is not used: SSH connections are made here.
        this.ignore("FileStarter");
        this.register("FingerPrint", FingerPrint.class, FingerPrint::new);
        this.ignore("ConnectionTypeNames");
    }
}
