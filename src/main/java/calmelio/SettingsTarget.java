package calmelio;

/**
 * A view that shows according to log view settings (e.g. the revision graph): a
 * {@link ToggleSettingAction} reads the shown state from it and hands it the changed settings.
 */
interface SettingsTarget {
  /** The settings the view shows now. */
  LogViewSettings getViewSettings();

  /** Shows the view anew with the changed settings. */
  void applySettings(LogViewSettings settings);
}
