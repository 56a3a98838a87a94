package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A check box that carries its text. Handlers hear each change of its selected state.
 */
public class CheckBox implements EditorSpec, ChangeEvent2 {
  private final JCheckBox box;
  private final List<EventHandler> handlers = new ArrayList<>();

  public CheckBox(String text) {
    box = new JCheckBox(Labels.translate(text));
    box.addItemListener(e -> {
      for (EventHandler h : new ArrayList<>(handlers))
        h.handle(this);
    });
  }

  /** Registers the check box with the panel's mnemonics. */
  public void bind(PanelContext context) {
    context.add(box);
  }

  /** Same as {@link #bind}. */
  public void attach(PanelContext context) {
    bind(context);
  }

  public void addHandler(EventHandler handler) {
    handlers.add(handler);
  }

  public boolean isSelected() {
    return box.isSelected();
  }

  public void setSelected(boolean selected) {
    box.setSelected(selected);
  }

  public boolean isEnabled() {
    return box.isEnabled();
  }

  public void setEnabled(boolean enabled) {
    box.setEnabled(enabled);
  }

  /** The check box itself. */
  public JCheckBox getComponent() {
    return box;
  }

  /** A check box carries its text itself and has no separate label. */
  @Override
  public JComponent getLabel() {
    return null;
  }

  @Override
  public JComponent getField() {
    return box;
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

  public boolean isChecked() {
    return isSelected();
  }

  public void setChecked(boolean checked) {
    setSelected(checked);
  }

  public void register(PanelContext context) {
    bind(context);
  }
}
