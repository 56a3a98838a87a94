package calmelio;

/**
 * Menu entry whose items are supplied when the menu is built, e.g. a list of recent projects; see
 * {@link CustomItems}.
 */
public final class CustomMenuItem implements MenuItem {

  private String id;

  /** For the settings reader; the id is set by {@link #read}. */
  CustomMenuItem() {
  }

  public CustomMenuItem(String id) {
    this.id = Assert.notNull(id);
  }

  @Override
  public String getName(Labeler labeler) {
    // The id itself is the name; the labeler is not used.
    return id;
  }

  @Override
  public void accept(MenuVisitor visitor) {
    visitor.visitCustom(id);
  }

  @Override
  public String toString() {
    return "custom " + id;
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeString("id", id);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    id = reader.readString("id", (String) null);
    // A missing id fails the read, so a read item always has one, as the public constructor also
    // ensures.
    if (id == null) throw new SettingsException("id expected");
  }
}
