package calmelio;

/**
 * One entry of a {@link MenuStructure}: an action, a separator, a sub menu or a custom item.
 */
public interface MenuItem extends Persistable {

  /**
   * Marks the slot after the last item of a menu: {@link MenuStructure#getItem} gives it for the
   * index past the end, and the menu editor shows it as insertion target.
   */
  MenuItem PLACEHOLDER = new Slot();

  /** The same slot as {@link #PLACEHOLDER}. */
  MenuItem END = PLACEHOLDER;

  /** The text shown for the item in menu editors. */
  String getName(Labeler labeler);

  /** Calls the method of the visitor for this kind of item. */
  void accept(MenuVisitor visitor);

  /** The end-of-menu slot; it is no real entry, so it is neither visited nor stored. */
  final class Slot implements MenuItem {

    /**
     * PLACEHOLDER is the only instance, so comparing with == against it is reliable.
     */
    private Slot() {
    }

    @Override
    public String getName(Labeler labeler) {
      // The slot has no name, so callers must handle null.
      return null;
    }

    /**
     * Empty, so the slot is never reported to visitors.
     */
    @Override
    public void accept(MenuVisitor visitor) {
    }

    @Override
    public void write(SettingsWriter writer) {
      throw new UnsupportedOperationException("placeholder is not stored");
    }

    @Override
    public void read(SettingsReader reader) {
      throw new UnsupportedOperationException("placeholder is not stored");
    }
  }
}
