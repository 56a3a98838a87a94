package calmelio;

import javax.swing.JMenu;

/**
 * Supplies the items of the custom entries of menus while they are built.
 */
public interface CustomItems {

  /** Adds the items of the custom entry with the given id to the menu. */
  void add(String customId, JMenu menu);
}
