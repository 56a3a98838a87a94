package calmelio;

/**
 * Ties the enabled state of controls to a check box: they are enabled while the check box is
 * enabled and checked.
 */
public final class Bindings {
  private Bindings() {
  }

  public static Binding bind(ComboBox box) {
    // The combo box's own setEnabled serves as the binding.
    return box::setEnabled;
  }

  /** Makes the bindings follow the check box, starting with its current state. */
  public static void bindAll(CheckBox master, Binding[] bindings) {
    EventHandler follow = e -> {
      boolean on = master.isEnabled() && master.isSelected();
      for (Binding b : bindings)
        b.setEnabled(on);
    };
    master.addHandler(follow);
    // Applied once now, so the controls match the check box before its first change.
    follow.handle(master);
  }
}
