package calmelio;

import java.awt.event.ActionEvent;

/**
 * Deferred task that runs a ToggleActionButton's tool action with a prepared event, reading the
 * action field only when it runs.
 */
class ToggleActionRunner implements Runnable {

	ToggleActionRunner(ToggleActionButton toggleButton, ActionEvent event) {
		super();
		button = toggleButton;
		this.event = event;
	}

	@Override
	public void run() {
		button.action.actionPerformed(event);
	}

	final ActionEvent event;
	final ToggleActionButton button;

}
