package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Base of every command of the program: a Swing action with name, description (tooltip), icon and
 * an optional checked state. Subclasses implement {@link #performAction()}; while it runs, the
 * triggering Swing event is available from {@link #getActionEvent()}.
 */
public abstract class ToolAction extends AbstractAction {

  /** Property key of the flag telling that menus and buttons show this action as check box. */
  public static final String CHECKABLE = "calmelio.checkable";

  /**
   * Transient, so the event is not serialized with the action.
   */
  private transient ActionEvent actionEvent;

  protected ToolAction() {
  }

  /** Runs the command: by default {@link #perform()}, the name some commands implement it under. */
  public void performAction() {
    perform();
  }

  /** Runs the command of a subclass that does not override {@link #performAction()}. */
  public void perform() {
    // A subclass has to override either performAction or perform; otherwise running the command
    // throws.
    throw new UnsupportedOperationException(getClass().getName() + " has no command");
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // A disabled action never runs, even when a caller fires it directly.
    if (!isEnabled()) return;
    // The outer event is restored in finally, so a nested run or an exception leaves the event as
    // it was before, null outside any run.
    ActionEvent previous = actionEvent;
    actionEvent = event;
    try {
      performAction();
    } finally {
      actionEvent = previous;
    }
  }

  /** The event that triggered the running {@link #performAction()}, null outside of it. */
  public ActionEvent getActionEvent() {
    return actionEvent;
  }

  public String getName() {
    return (String) getValue(Action.NAME);
  }

  public void setName(String name) {
    putValue(Action.NAME, name);
  }

  public void setDescription(String description) {
    putValue(Action.SHORT_DESCRIPTION, description);
  }

  public void setIcon(Icon icon) {
    putValue(Action.SMALL_ICON, icon);
  }

  /** The tooltip as set with {@link #setDescription}, null if none. */
  public String getTooltip() {
    return (String) getValue(Action.SHORT_DESCRIPTION);
  }

  /** The text shown as tooltip: the description, or the name when there is none. */
  public String getTooltipText() {
    // An empty description still counts as a tooltip; only null falls back to the name.
    return getTooltip() != null ? getTooltip() : getName();
  }

  /** Popup menus leave out actions that are not applicable (disabled) at the moment. */
  public boolean isShown() {
    return isEnabled();
  }

  public boolean isCheckable() {
    // A missing or non-Boolean value reads as not checkable.
    return Boolean.TRUE.equals(getValue(CHECKABLE));
  }

  public void setCheckable(boolean checkable) {
    // Turning the flag off keeps the selected state as it is.
    putValue(CHECKABLE, Boolean.valueOf(checkable));
    // Swing keeps the checked state of items and buttons in step only when the key has a value.
    if (checkable && getValue(Action.SELECTED_KEY) == null) setChecked(false);
  }

  /** The selected state; Swing check box items and toggle buttons keep it in step. */
  public boolean isChecked() {
    return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
  }

  public void setChecked(boolean checked) {
    putValue(Action.SELECTED_KEY, Boolean.valueOf(checked));
  }
}
