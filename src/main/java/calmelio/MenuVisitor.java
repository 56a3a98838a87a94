package calmelio;

/**
 * Visitor over the items of a {@link MenuStructure}. {@link #visitItem} dispatches to the method
 * for the kind of item; the methods do nothing unless overridden.
 */
public abstract class MenuVisitor {

  private MenuItem current;

  protected MenuVisitor() {
  }

  public void visitItem(MenuItem item) {
    // The outer item is saved and restored, even if accept throws, so a nested visit started from
    // inside visitMenu does not change the current item seen by the outer visit.
    MenuItem outer = current;
    current = item;
    try {
      item.accept(this);
    } finally {
      current = outer;
    }
  }

  /** The item whose visit method is running, null outside {@link #visitItem}. */
  protected MenuItem currentItem() {
    return current;
  }

  public void visitAction(ActionKey key) {
  }

  public void visitSeparator() {
  }

  /** Called for a sub menu; does not descend into it (see {@link MenuWalker}). */
  public void visitMenu(MenuStructure menu) {
  }

  public void visitCustom(String customId) {
  }
}
