package calmelio;

import java.util.Set;

/**
 * The keyboard shortcuts page as its columns, row commands and listeners reach it;
 * {@link AcceleratorSettingsPanel} is the page. The page sets the two fields when it is built.
 */
abstract class ShortcutEditor {

  /** The rows of the page; {@link ActionModel#refresh()} after changing their keystrokes. */
  ActionModel table;

  /** The field that takes the keystroke to assign. */
  KeyStrokeField keyStrokeField;

  /** Shows the keystroke of the selected rows in the field, assignable only where it can be. */
  abstract void refresh();

  /** Same as {@link #refresh()}, for the table's selection listener. */
  final void refreshSelection() {
    // Kept as a separate name so the selection listener has its own entry point.
    refresh();
  }

  /** Reports in the page which other items already use the keystroke of the entry. */
  abstract void updateMessage(ShortcutEntry entry);

  /** Gives the items the keystroke of the field, asking first about items that already use it. */
  abstract void assignAccelerator(Set<ActionItem> items);

  static void resetEntry(ShortcutEditor editor, ShortcutEntry entry) {
    // Only updates the message; the entry's keystroke is not changed here.
    editor.updateMessage(entry);
  }

  /** Whether one keystroke may be given to all the items (at most one item per menu bar). */
  static boolean isResettable(Set items) {
    // True only when no two items share a menu bar.
    return AcceleratorSettingsPanel.allUnique(items);
  }

  static void reset(ShortcutEditor editor, Set items) {
    // Assigns the keystroke of the field, with the same confirmation as assignAccelerator.
    editor.assignAccelerator(items);
  }
}
