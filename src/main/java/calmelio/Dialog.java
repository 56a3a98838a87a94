package calmelio;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * The content and life cycle of a modal dialog: a subclass builds its layout once, shows it in a
 * window over a DialogHost and ends it with a result. Enter runs activate, Escape and closing the
 * window end it with RESULT_CANCEL.
 */
public abstract class Dialog {
  /** Results: closed without an answer, cancelled, accepted. */
  public static final int RESULT_NONE = 0, RESULT_CANCEL = 1, RESULT_OK = 2;

  private String title = "";
  private boolean built;
  private int result = RESULT_NONE;
  private JDialog window;

  /** Creates the components of the dialog; runs once, before the first show. */
  protected abstract void buildLayout();

  /** The root component built by buildLayout. */
  public abstract JComponent getComponent();

  /** The default action of the dialog, run by the Enter key. */
  public abstract void activate();

  /** Runs just before the dialog becomes visible. */
  protected void onShow() {
  }

  /** Runs once the dialog's window is showing, e.g. to place the focus. */
  protected void onAttach() {
  }

  public final void setTitle(String title) {
    this.title = title;
    // Updates only a showing window; a later show takes the stored title.
    if (window != null)
      window.setTitle(title);
  }

  public final String getTitle() {
    return title;
  }

  /**
   * Builds the layout now, so the first page or step is ready before the dialog is shown.
   * Subclasses call it at the end of their constructor.
   */
  protected final void showFirstStep() {
    if (!built) {
      // Set first, so buildLayout runs at most once, even across several shows.
      built = true;
      buildLayout();
    }
  }

  /** Ends the dialog with the given result and closes its window. */
  protected final void setResult(int result) {
    this.result = result;
    // Hiding the modal window returns showModal from setVisible; without a window only the result
    // is stored.
    if (window != null)
      window.setVisible(false);
  }

  /** The result the dialog was ended with. */
  public final int getResult() {
    return result;
  }

  /** Shows the dialog modally over the host and returns its result. */
  final int showModal(DialogHost host) {
    showFirstStep();
    Window owner = host == null ? null : host.getWindow();
    JDialog dlg = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
    // Closing goes through windowClosing, so RESULT_CANCEL is set before the window hides.
    dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dlg.setContentPane(getComponent());
    bindKey(dlg, KeyEvent.VK_ENTER, new AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        activate();
      }
    });
    bindKey(dlg, KeyEvent.VK_ESCAPE, new AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        setResult(RESULT_CANCEL);
      }
    });
    dlg.addWindowListener(new WindowAdapter() {
      @Override
      public void windowOpened(WindowEvent e) {
        onAttach();
      }

      @Override
      public void windowClosing(WindowEvent e) {
        setResult(RESULT_CANCEL);
      }
    });
    dlg.pack();
    dlg.setLocationRelativeTo(host == null ? null : host.getDialogParent());
    // Reset so that the result of an earlier show is not returned again.
    result = RESULT_NONE;
    // Set before onShow and the show, so setResult and setTitle reach this window.
    window = dlg;
    onShow();
    try {
      // Blocks until setResult hides the modal window.
      dlg.setVisible(true);
    } finally {
      // Cleared and disposed even when showing throws; each show builds a fresh JDialog.
      window = null;
      dlg.dispose();
    }
    return result;
  }

  private static void bindKey(JDialog dlg, int key, AbstractAction action) {
    String name = "dialog-" + key;
    // Bound for the focused window, so Enter and Escape work whichever component has focus; the
    // name keeps the two bindings apart.
    dlg.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0), name);
    dlg.getRootPane().getActionMap().put(name, action);
  }
}
