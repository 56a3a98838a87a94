package calmelio;

import java.awt.Component;

/**
 * Shows a validation error as an error dialog over the host and then moves the focus to the
 * component that holds the invalid input.
 */
public final class DefaultErrorHandler implements ErrorHandler {
  private final DialogHost host;

  public DefaultErrorHandler(DialogHost host) {
    this.host = host;
  }

  @Override
  public void showError(ValidationException e) {
    Dialogs.showError(Labels.invalidInputTitle(), e.getMessage(), e.getDetails(), host);
    // Focus moves only when the exception names a component, and only after the dialog call has
    // returned.
    Component c = e.getFocusComponent();
    if (c != null)
      c.requestFocusInWindow();
  }
}
