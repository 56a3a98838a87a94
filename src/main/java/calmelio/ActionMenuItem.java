/*
 * Menu entry that stands for one action by its key: a Labeler supplies its name, visitors see it
 * as an action, and settings store it as the key's id under "action".
 */
package calmelio;

/**
 * Menu entry standing for an action.
 */
public final class ActionMenuItem implements MenuItem {

  private ActionKey key;

  /** For the settings reader; the key is set by {@link #read}. */
  ActionMenuItem() {
  }

  public ActionMenuItem(ActionKey key) {
    this.key = Assert.notNull(key);
  }

  public ActionKey getKey() {
    return key;
  }

  @Override
  public String getName(Labeler labeler) {
    return labeler.getLabel(key);
  }

  @Override
  public void accept(MenuVisitor visitor) {
    visitor.visitAction(key);
  }

  @Override
  public String toString() {
    return "action " + key;
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeString("action", key.getId());
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // A missing "action" value throws SettingsException rather than leaving key null; the id read
    // back becomes a new ActionKey, equal by id to the one written.
    String id = reader.readString("action", (String) null);
    if (id == null) throw new SettingsException("action expected");
    key = new ActionKey(id);
  }
}
