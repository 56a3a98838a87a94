package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * What {@link CheckBox} and {@link RadioButton} share: a button that carries its text itself, laid
 * out as a field without a label, whose handlers hear each change of its selected state.
 */
abstract class ButtonField<B extends AbstractButton> implements EditorSpec, ChangeSource {
  private final B button;
  private final List<EventHandler> handlers = new ArrayList<>();

  ButtonField(B button) {
    this.button = button;
    // An item event comes only when the selected state really changes, including changes made
    // through setValue.
    button.addItemListener(e -> {
      // Iterates over a copy, so a handler may add handlers while it is being called. Handlers
      // receive this field as the event, not the Swing button.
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

  /** Checks (true) or unchecks the button. */
  public void setValue(boolean value) {
    button.setSelected(value);
  }

  public void setEnabled(boolean enabled) {
    button.setEnabled(enabled);
  }

  /** The button itself. */
  public B getComponent() {
    return button;
  }

  /** The button carries its text itself and has no separate label. */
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

  public boolean getValue() {
    // Same as isSelected.
    return isSelected();
  }

  public void addListener(EventHandler handler) {
    addHandler(handler);
  }

  public void bindTo(PanelContext context) {
    bind(context);
  }

  public void attachTo(PanelContext context) {
    bind(context);
  }
}
