/*
 * Root container for the per-feature settings objects, each persisted as a nested object under its
 * own key. Every field starts null, and its getter creates a default instance on first call. read
 * replaces each field with what the reader returns for its key, passing null as the fallback. If
 * that result is null, the next getter call supplies fresh defaults.
 */
package calmelio;

public final class GlobalSettings implements Persistable {

    /**
     * read and write share these constants, so changing a string's value leaves data stored under
     * the old key unread, and the getter falls back to defaults.
     */
    private static final String ADD_SETTINGS_KEY = "addSettings";
    private static final String CHECKOUT_SETTINGS_KEY = "checkoutSettings";
    private static final String COMMIT_SETTINGS_KEY = "commitSettings";
    private static final String COMPARE_SETTINGS_KEY = "compareSettings";
    private static final String CONFLICT_SOLVER_SETTINGS_KEY = "conflictSolverSettings";
    private static final String CHANGE_REPORT_SETTINGS_KEY = "changeReportSettings";
    private static final String EXPORT_BACKUP_SETTINGS_KEY = "exportBackupSettings";
    private static final String LOG_SETTINGS_KEY = "logSettings";
    private static final String REFRESH_SETTINGS_KEY = "refreshSettings";
    private static final String REMOTE_STATE_SETTINGS_KEY = "remoteStateSettings";
    private static final String SYNC_OPTIONS_KEY = "syncOptions";
    private static final String USER_MANAGER_SETTINGS_KEY = "userManagerSettings";

    private AddSettings addSettings;
    private CheckoutSettings checkoutSettings;
    private CommitSettings commitSettings;
    private CompareSettings compareSettings;
    private ConflictSolverSettings conflictSolverSettings;
    private ChangeReportSettings changeReportSettings;
    private ExportBackupSettings exportBackupSettings;
    /**
     * refreshSettings holds a RefreshPreferences under REFRESH_SETTINGS_KEY, while
     * remoteStateSettings holds a RefreshSettings under REMOTE_STATE_SETTINGS_KEY.
     */
    private RefreshPreferences refreshSettings;
    private RefreshSettings remoteStateSettings;
    private SyncOptions syncOptions;
    private UserManagerSettings userManagerSettings;
    private LogSettings logSettings;

    public AddSettings getAddSettings() {
        // The pattern here is shared by every getter below: the first call creates the default,
        // and later calls return that same instance, so edits made through it reach write.
        if (this.addSettings == null) {
            this.addSettings = new AddSettings();
        }
        return this.addSettings;
    }

    public CheckoutSettings getCheckoutSettings() {
        if (this.checkoutSettings == null) {
            this.checkoutSettings = new CheckoutSettings();
        }
        return this.checkoutSettings;
    }

    public CommitSettings getCommitSettings() {
        if (this.commitSettings == null) {
            this.commitSettings = new CommitSettings();
        }
        return this.commitSettings;
    }

    public CompareSettings getCompareSettings() {
        if (this.compareSettings == null) {
            this.compareSettings = new CompareSettings();
        }
        return this.compareSettings;
    }

    public ConflictSolverSettings getConflictSolverSettings() {
        if (this.conflictSolverSettings == null) {
            this.conflictSolverSettings = new ConflictSolverSettings();
        }
        return this.conflictSolverSettings;
    }

    public ChangeReportSettings getChangeReportSettings() {
        if (this.changeReportSettings == null) {
            this.changeReportSettings = new ChangeReportSettings();
        }
        return this.changeReportSettings;
    }

    public ExportBackupSettings getExportBackupSettings() {
        if (this.exportBackupSettings == null) {
            this.exportBackupSettings = new ExportBackupSettings();
        }
        return this.exportBackupSettings;
    }

    public RefreshPreferences getRefreshSettings() {
        if (this.refreshSettings == null) {
            this.refreshSettings = new RefreshPreferences();
        }
        return this.refreshSettings;
    }

    public RefreshSettings getRemoteStateSettings() {
        if (this.remoteStateSettings == null) {
            this.remoteStateSettings = new RefreshSettings();
        }
        return this.remoteStateSettings;
    }

    /** The options of Update. */
    public SyncOptions getSyncOptions() {
        if (this.syncOptions == null) {
            this.syncOptions = new SyncOptions();
        }
        return this.syncOptions;
    }

    public UserManagerSettings getUserManagerSettings() {
        if (this.userManagerSettings == null) {
            this.userManagerSettings = new UserManagerSettings();
        }
        return this.userManagerSettings;
    }

    public LogSettings getLogSettings() {
        if (this.logSettings == null) {
            this.logSettings = new LogSettings();
        }
        return this.logSettings;
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
        // Twelve objects are written, in the same key order that read uses.
        writer.writeObject(ADD_SETTINGS_KEY, this.getAddSettings());
        writer.writeObject(CHECKOUT_SETTINGS_KEY, this.getCheckoutSettings());
        writer.writeObject(COMMIT_SETTINGS_KEY, this.getCommitSettings());
        writer.writeObject(COMPARE_SETTINGS_KEY, this.getCompareSettings());
        writer.writeObject(CONFLICT_SOLVER_SETTINGS_KEY, this.getConflictSolverSettings());
        writer.writeObject(CHANGE_REPORT_SETTINGS_KEY, this.changeReportSettings);
        writer.writeObject(EXPORT_BACKUP_SETTINGS_KEY, this.getExportBackupSettings());
        writer.writeObject(LOG_SETTINGS_KEY, this.getLogSettings());
        writer.writeObject(REFRESH_SETTINGS_KEY, this.getRefreshSettings());
        writer.writeObject(REMOTE_STATE_SETTINGS_KEY, this.getRemoteStateSettings());
        writer.writeObject(SYNC_OPTIONS_KEY, this.getSyncOptions());
        writer.writeObject(USER_MANAGER_SETTINGS_KEY, this.getUserManagerSettings());
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        // Each cast assumes the reader returns the type that write stored under that key; any
        // other type raises ClassCastException.
        this.addSettings = (AddSettings) reader.readObject(ADD_SETTINGS_KEY, null);
        this.checkoutSettings = (CheckoutSettings) reader.readObject(CHECKOUT_SETTINGS_KEY, null);
        this.commitSettings = (CommitSettings) reader.readObject(COMMIT_SETTINGS_KEY, null);
        this.compareSettings = (CompareSettings) reader.readObject(COMPARE_SETTINGS_KEY, null);
        this.conflictSolverSettings = (ConflictSolverSettings) reader.readObject(CONFLICT_SOLVER_SETTINGS_KEY, null);
        this.changeReportSettings = (ChangeReportSettings) reader.readObject(CHANGE_REPORT_SETTINGS_KEY, null);
        this.exportBackupSettings = (ExportBackupSettings) reader.readObject(EXPORT_BACKUP_SETTINGS_KEY, null);
        this.logSettings = (LogSettings) reader.readObject(LOG_SETTINGS_KEY, null);
        this.refreshSettings = (RefreshPreferences) reader.readObject(REFRESH_SETTINGS_KEY, null);
        this.remoteStateSettings = (RefreshSettings) reader.readObject(REMOTE_STATE_SETTINGS_KEY, null);
        this.syncOptions = (SyncOptions) reader.readObject(SYNC_OPTIONS_KEY, null);
        this.userManagerSettings = (UserManagerSettings) reader.readObject(USER_MANAGER_SETTINGS_KEY, null);
    }
}
