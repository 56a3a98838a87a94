/*
 * Deferred task that runs a MouseActionButton's tool action with a prepared event, reading the
 * button's action field only when it runs.
 */
package calmelio;

import java.awt.event.ActionEvent;

class ButtonActionRunner implements Runnable {

	ButtonActionRunner(MouseActionButton actionButton, ActionEvent actionevent) {
		super();
		button = actionButton;
		event = actionevent;
	}

	@Override
	public void run() {
		button.action.actionPerformed(event);
	}

	final ActionEvent event;
	final MouseActionButton button;

}
