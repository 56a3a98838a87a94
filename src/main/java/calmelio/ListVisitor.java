package calmelio;

import java.util.HashSet;
import java.util.Set;

/**
 * Walks the menus of a menu bar (with their sub menus) and reports each action once, with the
 * name of the top-level menu it is first found in. Actions the source does not have are left out.
 */
abstract class ListVisitor extends MenuVisitor {

  private final ActionSource source;
  private final Set<ActionKey> seen = new HashSet<ActionKey>();
  private String group;

  protected ListVisitor(ActionSource source) {
    this.source = source;
  }

  /** Reports an action of the top-level menu named group. */
  protected abstract void add(String group, ActionKey key);

  @Override
  public void visitMenu(MenuStructure menu) {
    // Only a top-level menu sets group, so sub menus report under it. finally restores null for
    // the next top-level menu.
    String outer = group;
    if (outer == null) group = menu.getName();
    try {
      menu.visit(this);
    } finally {
      group = outer;
    }
  }

  @Override
  public void visitAction(ActionKey key) {
    // An action is marked seen only when assignable. A later duplicate is dropped, so it keeps its
    // first group.
    if (source.isAssignable(key) && seen.add(key)) add(group, key);
  }
}
