package calmelio;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A message editor with its title label and a button that opens a menu of earlier texts
 * ({@link HistoryMenuAction}s); the button is disabled while there is no history.
 */
final class EditorWithHistory {
  private final MessageEditor editor;
  private final boolean confirmReplace;
  private final JLabel label;
  private final JButton historyButton;
  private JPopupMenu historyMenu;

  /**
   * @param confirmReplace whether picking an earlier text over text the user has typed asks first
   * @param buttonText     the text of the history button
   */
  EditorWithHistory(MessageEditor editor, boolean confirmReplace, String buttonText) {
    this.editor = editor;
    this.confirmReplace = confirmReplace;
    label = new JLabel(editor.getTitle() + ":");
    label.setLabelFor(editor.getTextArea());
    historyButton = new JButton(buttonText);
    historyButton.addActionListener(e -> {
      // The menu may be null here, so a press with no history installed does nothing.
      if (historyMenu != null) {
        // Opens the menu directly below the button: y is the button's own height.
        historyMenu.show(historyButton, 0, historyButton.getHeight());
      }
    });
    // Stays off until setHistoryMenu installs a menu.
    historyButton.setEnabled(false);
  }

  public MessageEditor getEditor() {
    return editor;
  }

  public JComponent getLabel() {
    return label;
  }

  public JComponent getHistoryButton() {
    return historyButton;
  }

  /** Installs the menu of earlier texts; null when there are none. */
  public void setHistoryMenu(JPopupMenu menu) {
    historyMenu = menu;
    if (menu != null) {
      // Binds every HistoryMenuAction in the menu to this editor; items without such an action are
      // left as they are.
      for (Component item : menu.getComponents()) {
        Action action = item instanceof JMenuItem ? ((JMenuItem) item).getAction() : null;
        if (action instanceof HistoryMenuAction) {
          ((HistoryMenuAction) action).setTarget(this);
        }
      }
    }
    // The label's enabled state stands for the whole editor's, so a menu installed while the
    // editor is disabled leaves the button off.
    historyButton.setEnabled(menu != null && label.isEnabled());
  }

  /** Whether an earlier text may replace the editor's text now. */
  boolean mayReplace() {
    // Asks only when confirmation is wanted, the text was modified and there is text at all; a
    // null text is replaced without asking.
    return !confirmReplace || !editor.isModified() || editor.getText() == null
        || Dialogs.confirmChoice(editor.getTitle(), "Replace the entered text?", null, "Replace", false,
            DialogHost.of(historyButton));
  }

  public void register(PanelContext context) {
    context.add(label);
    context.add(historyButton);
  }

  public void setEnabled(boolean enabled) {
    label.setEnabled(enabled);
    editor.setEnabled(enabled);
    historyButton.setEnabled(enabled && historyMenu != null);
  }
}
