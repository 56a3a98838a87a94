package calmelio;

/**
 * Separator line between menu entries. It has no data to store.
 */
public final class SeparatorItem implements MenuItem {

  @Override
  public String getName(Labeler labeler) {
    // Fixed dashes that are the same in every language, so the labeler is not used.
    return "--------";
  }

  @Override
  public void accept(MenuVisitor visitor) {
    visitor.visitSeparator();
  }

  @Override
  public String toString() {
    return "separator";
  }

  /**
   * Nothing to write or read; every separator restores identically.
   */
  @Override
  public void write(SettingsWriter writer) {
  }

  @Override
  public void read(SettingsReader reader) {
  }
}
