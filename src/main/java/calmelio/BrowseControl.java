/*
 * Browse control whose button and space-key binding share one action, and that action calls the
 * subclass's perform. The action is made in the constructor with a translated Browse text and
 * icon. The button is built from the action only on first request. Because setEnabled acts on the
 * action, the button and the key binding are enabled or disabled together.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class BrowseControl {
    private static final KeyStroke spaceKey =
        KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Modifiers.NONE);
    private final SwingAction action;
    private AbstractButton button;

    protected abstract void perform();

    public BrowseControl() {
        action = new BrowseAction(this);
        setIconAndText(Icons.browseIcon(), Labels.translate("Browse"));
    }

    public final void setEnabled(boolean enabled) {
        action.setEnabled(enabled);
    }

    public void setIconAndText(Icon icon, String text) {
        action.setIcon(icon);
        action.setText(text);
    }

    public final AbstractButton getButton() {
        if (button == null) {
            button = ButtonFactory.createButton(action);
        }
        return button;
    }

    public final JComponent buildPanel(JComponent textField, boolean vertical) {
        LayoutBuilder builder = new LayoutBuilder();
        builder.fillWidth();
        builder.alignStart();
        builder.setDefaults();
        builder.newColumn();
        builder.add(
            textField, 0, 0, 1, 1,
            !vertical, true, !vertical, true
        );
        builder.add(
            getButton(), 0, 2, !vertical, true,
            false, true
        );
        return builder.build();
    }

    public final void registerSpaceKey(JComponent component) {
        // Registered as an ancestor binding, so space fires the action while focus is anywhere
        // inside the component.
        component.registerKeyboardAction(
            action, spaceKey, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
        );
    }
}
