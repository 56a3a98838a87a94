package calmelio;

import java.awt.FlowLayout;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A labelled spinner for a whole number between a minimum and a maximum, optionally followed by a
 * unit text ("Limit to [500] Lines"). Typed text that is no number in the range is refused: commit
 * reports it, getValue keeps the last accepted number.
 */
public final class NumberSpinner implements EditorSpec {
  private final JLabel label;
  private final JSpinner spinner;
  private final JComponent field;
  private final JLabel unitLabel;
  private final int min;
  private final int max;

  private NumberSpinner(String label, String unit, int min, int max) {
    this.min = min;
    this.max = max;
    // A null or empty label gives no JLabel; bind, getLabel and setEnabled then skip it.
    this.label = label == null || label.isEmpty() ? null : new JLabel(Labels.translate(label));
    // The model starts at min, so a new spinner shows the minimum.
    spinner = new JSpinner(new SpinnerNumberModel(min, min, max, 1));
    // The pattern "#" shows no grouping separator, so 1000 is not shown as "1,000".
    JSpinner.NumberEditor editor = new JSpinner.NumberEditor(spinner, "#");
    spinner.setEditor(editor);
    // Columns follow the number of digits in max, kept within 2 to 6. A max of 500 gives 3
    // columns, 1000000 gives 6.
    editor.getTextField().setColumns(Math.max(2, Math.min(6, String.valueOf(max).length())));
    if (this.label != null)
      this.label.setLabelFor(editor.getTextField());
    // The spinner keeps its size in a growing column.
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, LayoutSettings.current().gap(), 0));
    panel.setOpaque(false);
    panel.add(spinner);
    unitLabel = unit == null ? null : new JLabel(Labels.translate(unit));
    if (unitLabel != null)
      panel.add(unitLabel);
    field = panel;
  }

  /** A spinner for min..max. */
  public static NumberSpinner create(String label, int min, int max) {
    return new NumberSpinner(label, null, min, max);
  }

  /** A spinner for min..max with a unit text after it. */
  public static NumberSpinner create(String label, String unit, int min, int max) {
    return new NumberSpinner(label, unit, min, max);
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    if (label != null)
      context.add(label);
  }

  /**
   * Takes over the typed text; throws when it is no whole number between the minimum and the
   * maximum (the spinner then shows the last accepted number again).
   */
  public void commit() throws ValidationException {
    JFormattedTextField text = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
    try {
      // The number editor's formatter takes the model's bounds, so numbers outside min..max are
      // refused here as well.
      text.commitEdit();
    } catch (ParseException e) {
      // Puts the last accepted value back, so the field does not keep showing the refused text.
      text.setValue(spinner.getValue());
      throw new ValidationException(this, "Please enter a number between " + min + " and " + max + ".");
    }
  }

  /** The number; typed text is taken over when it is valid, else the last accepted number. */
  public int getValue() {
    try {
      // Commits first, so that a number typed but not yet confirmed with Enter or by leaving the
      // field still counts.
      commit();
    } catch (ValidationException e) {
      // refused input: the previous value stays
    }
    return ((Number) spinner.getValue()).intValue();
  }

  /** Shows the value, moved into the range. */
  public void setValue(int value) {
    // Clamps the value, so 0 with min 1 shows 1 and 900 with max 500 shows 500.
    spinner.setValue(Math.max(min, Math.min(max, value)));
  }

  public void setEnabled(boolean enabled) {
    // Disables the spinner rather than the wrapping panel; the labels follow it.
    spinner.setEnabled(enabled);
    if (label != null)
      label.setEnabled(enabled);
    if (unitLabel != null)
      unitLabel.setEnabled(enabled);
  }

  /** The spinner itself. */
  public JSpinner getComponent() {
    return spinner;
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  /** The spinner, with its unit text if it has one. */
  @Override
  public JComponent getField() {
    return field;
  }

  @Override
  public boolean isFullWidth() {
    // The spinner keeps its own width instead of spanning the form.
    return false;
  }

  @Override
  public boolean isGrowing() {
    return false;
  }
}
