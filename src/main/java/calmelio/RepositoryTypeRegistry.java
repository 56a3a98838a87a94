package calmelio;

/**
 * Maps XML element names to classes and factories for repositories.xml. The names are part of the
 * stored format, so renaming one stops existing files from reading.
 */
public final class RepositoryTypeRegistry extends SettingsRegistry {
    public RepositoryTypeRegistry(EntryStore entries) {
        this.register("Repositories", Repositories.class, new RepositoriesFactory(this, entries));
        this.register("PserverRepository", PserverRepository.class, new PserverRepositoryFactory(this, entries));
        this.register("SserverRepository", SserverRepository.class, new SserverRepositoryFactory(this, entries));
        // SSHRepository and ExtRepository map to state classes, which Repositories.readSettings
        // converts into profiles.
        this.register("SSHRepository", SshRepositoryState.class, new SshRepositoryFactory(this, entries));
        this.register("SSH2Repository", SshRepository.class, new Ssh2RepositoryFactory(this, entries));
        this.register("ExtRepository", ExtRepositoryState.class, new ExtRepositoryFactory(this, entries));
        this.register("SSH2PublicKeySettings", SshPublicKeySettings.class, new Ssh2PublicKeySettingsFactory(this));
        this.register("SSH1PasswordSettings", SshPasswordSettings.class, new Ssh1PasswordSettingsFactory(this));
        this.register("FileStarter", FileStarter.class, new FileStarterFactory(this));
        this.register("FingerPrint", FingerPrint.class, new FingerPrintFactory(this));
        this.ignore("ConnectionTypeNames");
    }
}
