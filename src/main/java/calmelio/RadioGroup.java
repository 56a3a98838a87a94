package calmelio;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled choice between two options shown as radio buttons; selected means the second option.
 */
public final class RadioGroup implements EditorSpec {
  private final JLabel title;
  private final RadioButton first;
  private final RadioButton second;
  /**
   * Two rows and one column, separated vertically by the current layout gap.
   */
  private final JPanel buttons = new JPanel(new GridLayout(2, 1, 0, LayoutSettings.current().gap()));

  private RadioGroup(String title, String firstText, String secondText, boolean secondSelected) {
    this.title = new JLabel(Labels.translate(title));
    ButtonGroup group = new ButtonGroup();
    first = new RadioButton(firstText, group);
    second = new RadioButton(secondText, group);
    // Not opaque, so the surrounding panel's background shows through.
    buttons.setOpaque(false);
    buttons.add(first.getComponent());
    buttons.add(second.getComponent());
    // One of the two buttons is selected from the start, so isSelected always reflects a choice.
    setSelected(secondSelected);
  }

  /** A group titled title, offering firstText and secondText; secondSelected picks the start. */
  public static RadioGroup create(String title, String firstText, String secondText, boolean secondSelected) {
    return new RadioGroup(title, firstText, secondText, secondSelected);
  }

  /** Registers both buttons with the panel's mnemonics. */
  public void bind(PanelContext context) {
    first.bind(context);
    second.bind(context);
  }

  /** True when the second option is chosen. */
  public boolean isSelected() {
    // Reading the second button is enough, because the group keeps exactly one of the two
    // selected.
    return second.isSelected();
  }

  /** Chooses the second option (true) or the first (false). */
  public void setSelected(boolean selected) {
    (selected ? second : first).select();
  }

  /** The two buttons, one above the other. */
  public JComponent getComponent() {
    // getComponent and getField return the same panel.
    return buttons;
  }

  /** The title. */
  @Override
  public JComponent getLabel() {
    return title;
  }

  @Override
  public JComponent getField() {
    return buttons;
  }

  @Override
  public boolean isFullWidth() {
    return true;
  }

  @Override
  public boolean isGrowing() {
    return false;
  }
}
