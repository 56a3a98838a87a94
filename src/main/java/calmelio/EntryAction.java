package calmelio;

/**
 * A command on a {@link ShortcutEntry}: the selected rows together with the keystroke typed for
 * them.
 */
abstract class EntryAction extends SimpleAction {

  /**
   * Each action is made for one ShortcutEntry.
   */
  EntryAction(ShortcutEntry entry) {
    super(entry);
  }
}
