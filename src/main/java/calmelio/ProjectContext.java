package calmelio;

/**
 * Adapts the window's current project and preferences to several provider interfaces, returning
 * itself for each.
 */
final class ProjectContext implements CompareOptionsHolder, LogSettingsProvider, SourceProvider, ServiceProvider {
    private final ProjectWindow owner;
    private final PreferencesModel settings;
    private final ListenerList fileSystem;

    /**
     * Preferences and file system are captured once; the project is looked up on every call, so it
     * follows project switches.
     */
    public ProjectContext(ProjectWindow owner1) {
        Assert.notNull(owner1);
        this.owner = owner1;

        Settings settings1 = owner1.getSettings();
        this.settings = settings1.getPreferences();
        this.fileSystem = settings1.getServices().getFileSystem();
    }

    /**
     * Returns null when no project is selected.
     */
    public ProjectFiles getProjectFiles() {
        Project project = getCurrentProject();
        if (project == null) {
            return null;
        }
        return project.getFiles();
    }

    public PreferencesModel getPreferences() {
        return settings;
    }

    @Override
    public ProjectService getPrimaryService() {
        Project project = getCurrentProject();
        if (project == null) {
            return null;
        }
        return project.getService();
    }

    @Override
    public SourceProvider getSourceProvider() {
        return this;
    }

    @Override
    public CompareOptionsHolder getOptionsHolder() {
        return this;
    }

    @Override
    public LogSettingsProvider getLogSettings() {
        return this;
    }

    @Override
    public Workspace getWorkspace() {
        Project r = getCurrentProject();
        if (r == null) {
            // With no project, a workspace without a root is built instead.
            return Workspaces.create(settings, fileSystem);
        } else {
            return Workspaces.createForRoot(r.getRoot(), settings, fileSystem);
        }
    }

    /**
     * Unlike the other getters there is no null check, so this fails when no project is selected.
     */
    @Override
    public ProjectOptions getSettings() {
        ProjectFiles files = getProjectFiles();
        return files.getConfiguration().getProjectOptions();
    }

    @Override
    public GlobalOptions getOptions() {
        PreferencesModel model = getPreferences();
        return model.getAdvancedSettings().getGlobalOptions();
    }

    @Override
    public ViewSettings getViewSettings() {
        Project r = getCurrentProject();
        if (r == null) {
            // With no project, a fresh default ViewSettings is returned that is not stored
            // anywhere.
            return new ViewSettings();
        }
        ProjectFiles files = r.getFiles();
        return files.getConfiguration().getViewSettings();
    }

    @Override
    public ColorSettings getColorSettings() {
        PreferencesModel model = getPreferences();
        return model.getAdvancedSettings().getDisplaySettings().getColors();
    }

    @Override
    public SettingsStore getSettingsStore() {
        PreferencesModel model = getPreferences();
        return model.getStoreSettings().getStore();
    }

    private Project getCurrentProject() {
        return owner.getProjectManager().getProject();
    }
}
