package calmelio;

import java.util.List;

/**
 * Turns the entries of a tool bar menu into editor entries; sub menus and custom entries have no
 * place on a tool bar and are skipped.
 */
final class ToolbarCollector extends MenuVisitor {

  private final ToolbarBuilder owner;
  private final List entries;

  ToolbarCollector(ToolbarBuilder owner, List entries) {
    this.owner = owner;
    this.entries = entries;
  }

  @Override
  public void visitAction(ActionKey key) {
    // Entries are added in the order the menu is visited.
    entries.add(owner.toEntry(key));
  }

  @Override
  public void visitSeparator() {
    // A separator becomes an entry without action.
    entries.add(owner.createBlankEntry());
  }
}
