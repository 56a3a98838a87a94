package calmelio;

import java.util.Set;

/**
 * What a command of the keyboard shortcuts page acts on: a set of action rows.
 */
interface CommandEntry {

  /**
   * A raw set, so its elements must be cast to action rows.
   */
  Set getActions();
}
