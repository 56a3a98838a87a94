package calmelio;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A drop-down choice whose selection change is reported to an event handler, the choice box itself
 * being the event.
 */
public final class ChoiceBox implements ChangeSource {
  private final JComboBox combo = new JComboBox();

  /** @param tooltip the tooltip, none when empty */
  public ChoiceBox(String tooltip) {
    // tooltip must not be null; an empty one leaves no tooltip.
    if (tooltip.length() > 0) {
      combo.setToolTipText(tooltip);
    }
  }

  public void add(Object item) {
    combo.addItem(item);
  }

  public void bindHandler(final EventHandler handler) {
    // The handler also hears the first item added to an empty box, which then becomes selected.
    // Choosing the same item again is heard as well.
    combo.addActionListener(e -> handler.handle(this));
  }

  public Object selectedItem() {
    return combo.getSelectedItem();
  }

  public void setEnabled(boolean enabled) {
    combo.setEnabled(enabled);
  }

  public JComponent getComponent() {
    return combo;
  }
}
