package calmelio;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Owner of the dialogs that an area opens: dialogs are centred on and owned by the window of the
 * host's component. Windows and panels hand one of these to every piece of code that may ask or
 * report something.
 */
public interface DialogHost {

  /** The component dialogs are placed over; null places them on the screen centre. */
  Component getDialogParent();

  /** The window that owns the dialogs, or null when the parent is not (yet) in a window. */
  default Window getWindow() {
    Component c = getDialogParent();
    // A Window parent owns the dialogs itself; a null parent gives no owner.
    if (c == null || c instanceof Window)
      return (Window) c;
    return SwingUtilities.getWindowAncestor(c);
  }

  /** A host whose dialogs belong to the given component's window. */
  static DialogHost of(final Component parent) {
    // A null parent gives dialogs centred on the screen with no owner.
    return () -> parent;
  }
}
