package calmelio;

/**
 * The view toggles of a project window, kept per project in {@link ProjectViewState}: whether the
 * directory tree and the detail pane are shown. Both are shown in a fresh state.
 */
public final class ActionSettings implements Persistable {
  private boolean treeVisible = true;
  private boolean detailVisible = true;

  public boolean isTreeVisible() {
    return treeVisible;
  }

  public void setTreeVisible(boolean treeVisible) {
    this.treeVisible = treeVisible;
  }

  public boolean isDetailVisible() {
    return detailVisible;
  }

  public void setDetailVisible(boolean detailVisible) {
    this.detailVisible = detailVisible;
  }

  @Override
  public void write(SettingsWriter writer) {
    // The keys must match those in read; a renamed key would reset the stored value to its
    // default.
    writer.writeBoolean("treeVisible", treeVisible);
    writer.writeBoolean("detailVisible", detailVisible);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // A missing key keeps the current value, so files without these entries get the fresh-state
    // default of true.
    treeVisible = reader.readBoolean("treeVisible", treeVisible);
    detailVisible = reader.readBoolean("detailVisible", detailVisible);
  }
}
