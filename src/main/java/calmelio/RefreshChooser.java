/*
 * Keeps one radio button for each RefreshMode in a single ButtonGroup, so at most one is selected.
 * The constructor selects the default mode. attachTo lays the buttons out in one column at the top
 * of a new tab. select and getSelected translate between modes and their buttons.
 */
package calmelio;

import java.awt.GridLayout;
import java.util.EnumMap;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The "Refresh" page of the history dialog: one radio button per {@link RefreshMode}.
 */
final class RefreshChooser {
  /**
   * An EnumMap iterates in enum declaration order, so attachTo adds the buttons in the order the
   * modes are declared.
   */
  private final Map buttons = new EnumMap(RefreshMode.class);

  RefreshChooser() {
    ButtonGroup group = new ButtonGroup();
    for (RefreshMode mode : RefreshMode.values()) {
      buttons.put(mode, new RadioButton(mode.toString(), group));
    }
    select(RefreshMode.DEFAULT);
  }

  /** Adds the page to the tabbed pane. */
  public void attachTo(JTabbedPane tabs) {
    JPanel panel = new JPanel(new GridLayout(0, 1));
    panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    for (Object button : buttons.values()) {
      panel.add(((RadioButton) button).getComponent());
    }
    JPanel top = new JPanel(new java.awt.BorderLayout());
    top.add(panel, java.awt.BorderLayout.NORTH);
    tabs.addTab("Refresh", top);
  }

  /**
   * A null mode selects the default mode instead.
   */
  public void select(RefreshMode mode) {
    ((RadioButton) buttons.get(mode == null ? RefreshMode.DEFAULT : mode)).select();
  }

  /**
   * If no button reports itself selected, the default mode is returned.
   */
  public RefreshMode getSelected() {
    for (RefreshMode mode : RefreshMode.values()) {
      if (((RadioButton) buttons.get(mode)).isSelected()) {
        return mode;
      }
    }
    return RefreshMode.DEFAULT;
  }
}
