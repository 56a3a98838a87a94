package calmelio;

import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * The windows whose menu accelerators the keyboard shortcuts page edits, each known by a key.
 */
interface ActionSource {

  /** One key per kind of window. */
  List keys();

  /** The menu bar of the window; it hands the accelerators given to it to {@link #setAccelerator}. */
  MenuBarDefinition menuBar(ActionKey window);

  ActionLookup labeler(ActionKey window);

  /** The default accelerators of the window's actions: ActionKey to KeyStroke. */
  Map properties(ActionKey window);

  /** Whether the action exists, so that a keystroke can be given to it. */
  boolean isAssignable(ActionKey action);

  /** Gives the action the accelerator (null for none), kept in the settings. */
  void setAccelerator(ActionKey action, KeyStroke stroke);
}
