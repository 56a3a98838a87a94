package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An OK/Cancel dialog with a title line above its panel. OK validates the input first; invalid
 * input is reported and keeps the dialog open.
 */
public abstract class DialogPanelBase extends ConfirmDialog {
  /**
   * Set once; createPanel puts this same label above the panel.
   */
  private final JLabel titleLabel = new JLabel();

  protected DialogPanelBase(ErrorHandler errorHandler) {
    super(errorHandler);
    titleLabel.setFont(TextStyle.titleFont());
  }

  /** The title line shown above the panel. */
  public JLabel getTitleLabel() {
    return titleLabel;
  }

  /** Builds the components now, before the dialog is first shown. */
  public void initComponents() {
    showFirstStep();
  }

  /** Creates the panel below the title line; called once. */
  protected abstract JComponent buildPanel();

  /** Checks the input; throws when it is invalid. */
  public abstract void validate() throws ValidationException;

  @Override
  protected JComponent createPanel() {
    // The gap between the title line and the panel is twice the layout's current gap.
    JPanel panel = new JPanel(new BorderLayout(0, LayoutSettings.current().gap() * 2));
    panel.add(titleLabel, BorderLayout.NORTH);
    panel.add(buildPanel(), BorderLayout.CENTER);
    return panel;
  }

  @Override
  protected void apply() throws ValidationException {
    // A ValidationException from validate() leaves apply() at once and is passed on to the caller.
    validate();
  }
}
