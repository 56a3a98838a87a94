package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * A radio button of a button group. Handlers hear each change of its selected state, both when
 * it is selected and when another button of the group takes the selection.
 */
public class RadioButton implements EditorSpec, ChangeEvent2 {
  private final JRadioButton button;
  private final List<EventHandler> handlers = new ArrayList<>();

  public RadioButton(String text, ButtonGroup group) {
    button = new JRadioButton(Labels.translate(text));
    group.add(button);
    button.addItemListener(e -> {
      for (EventHandler h : new ArrayList<>(handlers))
        h.handle(this);
    });
  }

  /** Registers the button with the panel's mnemonics. */
  public void bind(PanelContext context) {
    context.add(button);
  }

  /** Same as {@link #bind}. */
  public void attach(PanelContext context) {
    bind(context);
  }

  public void addHandler(EventHandler handler) {
    handlers.add(handler);
  }

  public boolean isSelected() {
    return button.isSelected();
  }

  public void select() {
    select(false);
  }

  /** Selects the button and, when asked, gives it the focus. */
  public void select(boolean focus) {
    button.setSelected(true);
    if (focus)
      button.requestFocusInWindow();
  }

  public void setEnabled(boolean enabled) {
    button.setEnabled(enabled);
  }

  /** The button itself. */
  public JRadioButton getComponent() {
    return button;
  }

  /** A radio button carries its text itself and has no separate label. */
  @Override
  public JComponent getLabel() {
    return null;
  }

  @Override
  public JComponent getField() {
    return button;
  }

  @Override
  public boolean isFullWidth() {
    return false;
  }

  @Override
  public boolean isGrowing() {
    return false;
  }

  // Other names the first forms use for the same things.

  public void bindTo(PanelContext context) {
    bind(context);
  }

  public void attachTo(PanelContext context) {
    bind(context);
  }

  public void addToGroup(PanelContext context) {
    bind(context);
  }

  public void bindHandler(EventHandler handler) {
    addHandler(handler);
  }

  public void selectDefault() {
    select();
  }

  public JRadioButton getButton() {
    return getComponent();
  }
}
