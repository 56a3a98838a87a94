package calmelio;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A dialog of a content component above a button bar that the subclass fills. Enter presses the
 * default button.
 */
public abstract class DialogPanel extends Dialog {
  private JComponent root;
  private JButton defaultButton;

  /** The dialog's content. */
  protected abstract JComponent buildContent();

  /** Adds the buttons to the bar and returns the default one (may be null). */
  protected abstract JButton buildButtons(DialogFrame frame);

  /** Builds the layout; subclasses call it at the end of their constructor. */
  protected final void finishLayout() {
    // Called last because buildContent and buildButtons may use subclass fields, which are unset
    // during DialogPanel's constructor. Otherwise showModal builds on first show.
    showFirstStep();
  }

  @Override
  protected final void buildLayout() {
    Insets in = LayoutSettings.current().insets();
    // The gap between content and bar equals the top inset.
    root = new JPanel(new BorderLayout(0, in.top));
    root.setBorder(BorderFactory.createEmptyBorder(in.top, in.left, in.bottom, in.right));
    root.add(buildContent(), BorderLayout.CENTER);
    DialogFrame frame = new DialogFrame();
    defaultButton = buildButtons(frame);
    root.add(frame.getPanel(), BorderLayout.SOUTH);
  }

  @Override
  public JComponent getComponent() {
    return root;
  }

  @Override
  public void activate() {
    // A missing or disabled default button makes Enter do nothing.
    if (defaultButton != null && defaultButton.isEnabled()) {
      defaultButton.doClick();
    }
  }

  /** Ends the dialog with the result (Dialog.RESULT_*). */
  public final void close(int result) {
    setResult(result);
  }
}
