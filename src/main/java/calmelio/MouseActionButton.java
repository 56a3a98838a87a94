/*
 * Toolbar-style button that never takes focus and runs its ToolAction itself. A press while
 * enabled records the point, and a later release inside the button's bounds queues the action on
 * the event queue with the mouse modifiers. setAction only stores the action and does not call the
 * JButton version.
 */
package calmelio;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class MouseActionButton extends JButton {

	public MouseActionButton() {
		super();
		setFocusable(false);
		setRequestFocusEnabled(false);
		setRolloverEnabled(true);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	@Override
	public Cursor getCursor() {
		// Disabled buttons keep the inherited cursor; enabled ones show the default arrow.
		if (!isEnabled()) return super.getCursor();
		return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}

	@Override
	protected synchronized void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				if (isEnabled()) {
				pressPoint = e.getPoint();
				}
			break;
			case MouseEvent.MOUSE_RELEASED:
				// Bounds start at 0,0 because the event point is in the button's own coordinates.
				Rectangle bounds = new Rectangle(getSize());
				if (isEnabled() && bounds.contains(e.getPoint()) && pressPoint != null) {
					fireAction(e);
				}
			break;
		}
		// Base handling still runs afterwards so the pressed and rollover look follows the mouse.
		super.processMouseEvent(e);
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		// The tip appears centred under the button, 8 below its bottom edge, e.g. a 24x24 button
		// puts it at (12, 32).
		return new Point(getWidth() / 2, getHeight() + 8);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		// A tip that is already showing gets the new text and size at once.
		if (toolTip != null && toolTip.isVisible() && toolTip.isValid() ) {
			toolTip.setTipText(text);
			toolTip.setSize(toolTip.getPreferredSize());
		}
	}

	@Override
	public JToolTip createToolTip() {
		// The last created tip is kept so setToolTipText can reach it.
		toolTip = super.createToolTip();
		return toolTip;
	}

	@Override
	public void setAction(Action act) {
		action = (ToolAction)act;
	}

	public ToolAction getToolAction() {
		return action;
	}

	private void fireAction(MouseEvent event) {
		if (action != null) {
			ActionEvent evt = new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, "mouse clicked", event.getModifiers());
			// invokeLater runs the action after the current mouse event has been fully processed.
			SwingUtilities.invokeLater(new ButtonActionRunner(this, evt));
		}
	}

	ToolAction action;
	private Point pressPoint;
	private JToolTip toolTip;

}
