package calmelio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A group of option controls shown together, optionally under a titled border.
 */
final class OptionsGroup {
  private final JPanel panel = new JPanel(new BorderLayout());

  /**
   * @param title the title of the border, null for none
   */
  OptionsGroup(String title, JComponent content) {
    panel.add(content, BorderLayout.CENTER);
    // With a null title the panel has no border at all.
    if (title != null) {
      panel.setBorder(BorderFactory.createTitledBorder(title));
    }
  }

  /** Adds the group's buttons to the mnemonic context (mnemonics they have already stay). */
  public void bind(PanelContext context) {
    addButtons(panel, context);
  }

  /**
   * Searches depth first, so buttons nested in sub-panels count too. A button's own children are
   * not searched.
   */
  private static void addButtons(Container container, PanelContext context) {
    for (Component child : container.getComponents()) {
      if (child instanceof AbstractButton) {
        context.add((AbstractButton) child);
      } else if (child instanceof Container) {
        addButtons((Container) child, context);
      }
    }
  }

  public JComponent getComponent() {
    return panel;
  }

  /**
   * Same as bind; each call adds the buttons to the context again.
   */
  public void register(PanelContext context) {
    bind(context);
  }
}
