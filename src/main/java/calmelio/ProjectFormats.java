package calmelio;

/**
 * The element names of projects.xml.
 */
final class ProjectFormats {
  private ProjectFormats() {
  }

  /**
   * Returns a registry for the project registry, its projects and everything a project stores:
   * the settings types of settings.xml plus the project view state.
   */
  static SettingsRegistry projectFormat() {
    SettingsRegistry registry = new SettingsRegistry();
    // The settings types are included first, so the project settings and other stored objects
    // resolve.
    registry.include(StartupOptions.buildRegistry());
    // These names are the element names in projects.xml; renaming one stops existing files from
    // reading back.
    registry.register("Projects", ProjectRegistry.class, ProjectRegistry::new);
    registry.register("Project", Project.class, new ProjectSupplier(registry));
    registry.register("ProjectViewState", ProjectViewState.class, ProjectViewState::new);
    return registry;
  }
}
