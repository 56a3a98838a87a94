/*
 * Toggle button twin of MouseActionButton: it takes no focus and runs its ToolAction itself when a
 * recorded press is followed by a release inside the button's bounds. The action is queued with
 * the mouse modifiers, and setAction only stores it.
 */
package calmelio;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class ToggleActionButton extends JToggleButton {

	public ToggleActionButton() {
		super();
		setFocusable(false);
		setRequestFocusEnabled(false);
		setRolloverEnabled(true);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	@Override
	public Cursor getCursor() {
		// Only enabled buttons force the default arrow cursor.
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
				Rectangle bounds = new Rectangle(getSize());
				if (isEnabled() && bounds.contains(e.getPoint()) && pressPoint != null) {
					fireAction(e);
				}
			break;
		}
		// Base processing still runs, so the button's own pressed and rollover state is kept.
		super.processMouseEvent(e);
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		// The tip sits centred, 8 below the bottom edge.
		return new Point(getWidth() / 2, getHeight() + 8);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		// A visible tip is retitled and resized in place.
		if (toolTip != null && toolTip.isVisible() && toolTip.isValid() ) {
			toolTip.setTipText(text);
			toolTip.setSize(toolTip.getPreferredSize());
		}
	}

	@Override
	public JToolTip createToolTip() {
		// Keeps the tip so later text changes can update it.
		toolTip = super.createToolTip();
		return toolTip;
	}

	@Override
	public void setAction(Action act) {
		action = (ToolAction)act;
	}

	private void fireAction(MouseEvent event) {
		if (action != null) {
			ActionEvent evt = new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, "mouse clicked", event.getModifiers());
			// Queued so the action runs after this mouse event is done.
			SwingUtilities.invokeLater(new ToggleActionRunner(this, evt));
		}
	}

	ToolAction action;
	private Point pressPoint;
	private JToolTip toolTip;

}
