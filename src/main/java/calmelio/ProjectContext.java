package calmelio;

/**
 * Adapts the window's current project and preferences to several provider interfaces, returning
 * itself for each.
 */
final class ProjectContext implements CompareOptionsHolder, LogSettingsProvider, SourceProvider, ServiceProvider {
    private final MainFrame owner;
    private final StartupOptions settings;

    /**
     * The preferences are captured once; the project is looked up on every call, so it
     * follows project switches.
     */
    public ProjectContext(MainFrame owner) {
        Assert.notNull(owner);
        this.owner = owner;

        this.settings = owner.getApplication().getPreferences();
    }

    /**
     * Returns null when no project is selected.
     */
    public ProjectStructure getProjectFiles() {
        Project project = getCurrentProject();
        if (project == null) {
            return null;
        }
        return project.getFiles();
    }

    public StartupOptions getPreferences() {
        return settings;
    }

    @Override
    public CommandRunner getPrimaryService() {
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
    public Workspace getWorkspace() throws CvsException {
        Project r = getCurrentProject();
        if (r == null) {
            // With no project there is no working copy, so there is no workspace either.
            return null;
        } else {
            java.io.File root = new java.io.File(r.getPath());
            return new Workspace(RevisionFetch.findProfile(root), root,
                WorkspaceSettings.create(settings.getConnectionSettings(), r.getCvsSettings()));
        }
    }

    /**
     * The commit dialog's state is kept in the preferences, shared by all projects.
     */
    @Override
    public CompareSettings getSettings() {
        return settings.getActionSettings().getCompareSettings();
    }

    @Override
    public CommitSettings getOptions() {
        StartupOptions model = getPreferences();
        return model.getActionSettings().getCommitSettings();
    }

    @Override
    public LogViewSettings getViewSettings() {
        Project r = getCurrentProject();
        if (r == null) {
            // With no project, a fresh default ViewSettings is returned that is not stored
            // anywhere.
            return new LogViewSettings();
        }
        // With a project, the view settings the log windows keep (logView.xml).
        return RepositoryContext.loadViewSettings();
    }

    @Override
    public ColorSettings getColorSettings() {
        StartupOptions model = getPreferences();
        return model.getActionSettings().getLogSettings().getColorSettings();
    }

    @Override
    public SettingsStore getSettingsStore() {
        StartupOptions model = getPreferences();
        // The preferences file, written as StartupOptions.saveSettings() writes it.
        return new SettingsStore(model, "Preferences", StartupOptions.buildRegistry(),
            SettingsDirectory.getFile("settings.xml"));
    }

    private Project getCurrentProject() {
        return owner.getProject();
    }
}
