package calmelio;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A dialog with a content panel and OK and Cancel buttons. OK (or Enter) applies the input and
 * closes the dialog with the OK result; if apply finds the input invalid, the error is reported
 * and the dialog stays open.
 */
public abstract class ConfirmDialog extends Dialog {
  private final ErrorHandler errorHandler;
  private final DialogFrame frame = new DialogFrame();
  private final JButton okButton;
  private JComponent root;

  protected ConfirmDialog(ErrorHandler errorHandler) {
    // The handler is required; every invalid input is reported through it.
    this.errorHandler = Assert.notNull(errorHandler);
    SwingAction ok = new SwingAction() {
      @Override
      public void run() {
        // The OK button and Enter both end up in activate, so both get the same checks.
        activate();
      }
    };
    ok.setText("OK");
    // The OK button is the dialog's default button, which is what lets Enter trigger it.
    okButton = frame.addButton(ok, ButtonStyle.DEFAULT);
    frame.addButton(new DialogCloseAction(this, Labels.cancelText(), RESULT_CANCEL), ButtonStyle.CANCEL);
  }

  /** Creates the content of the dialog; called once, when the layout is built. */
  protected abstract JComponent createPanel();

  /** Checks the input and takes it over; throws, and nothing is changed, when it is invalid. */
  protected abstract void apply() throws ValidationException;

  /** The OK button, e.g. to disable it while the input is incomplete. */
  protected final JButton getOkButton() {
    return okButton;
  }

  @Override
  protected void buildLayout() {
    Insets in = LayoutSettings.current().insets();
    // The gap between content and buttons equals the top inset.
    root = new JPanel(new BorderLayout(0, in.top));
    root.setBorder(BorderFactory.createEmptyBorder(in.top, in.left, in.bottom, in.right));
    // createPanel is called here, each time the layout is built.
    root.add(createPanel(), BorderLayout.CENTER);
    root.add(frame.getPanel(), BorderLayout.SOUTH);
  }

  @Override
  public JComponent getComponent() {
    return root;
  }

  /** Applies the input and closes with the OK result, or reports the invalid input. */
  @Override
  public void activate() {
    // Enter reaches activate even while the OK button is disabled; this check keeps incomplete
    // input from being applied.
    if (!okButton.isEnabled())
      return;
    try {
      apply();
      // The result is set only after apply returned, so invalid input leaves the dialog open.
      setResult(RESULT_OK);
    } catch (ValidationException e) {
      errorHandler.showError(e);
    }
  }
}
