package calmelio;

import javax.swing.JComponent;

/**
 * Editors for the date and the time format patterns, each with a preview of a fixed date in the
 * chosen format.
 */
public final class TimeFormatPanel {
  /** The date shown in the previews. */
  private static final String SAMPLE_DATE = "2009-12-31 17:45:30";

  /**
   * Both previews show the same sample date; only the last argument differs between the date and
   * the time preview.
   */
  private final DateLabel datePreview = new DateLabel(null, SAMPLE_DATE, "(invalid format)", false);
  private final DateLabel timePreview = new DateLabel(null, SAMPLE_DATE, "(invalid format)", true);
  private final DateFormatField dateField = new DateFormatField("Date format", datePreview, false);
  private final DateFormatField timeField = new DateFormatField("Time format", timePreview, true);

  /** Registers the labels with the panel's mnemonics. */
  public void bind(PanelContext context) {
    dateField.bind(context);
    timeField.bind(context);
  }

  /** The two pattern editors with their previews and the note below them. */
  public JComponent createPanel(String note) {
    FormBuilder builder = new FormBuilder();
    // Columns 0, 2 and 4 hold content with gaps at 1 and 3, and the rows are laid out the same
    // way. The previews go in column 4.
    builder.addColumn();
    builder.addColumnGap();
    builder.addGrowColumn();
    builder.addColumnGap();
    builder.addColumn();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addRowGap();
    builder.addRow();
    builder.addEditor(dateField, 0, 0);
    builder.addComponent(datePreview.getField(), 0, 4);
    builder.addEditor(timeField, 2, 0);
    builder.addComponent(timePreview.getField(), 2, 4);
    // The note uses the smaller hint font and is placed in row 4, below both editors.
    builder.addComponent(TextBlock.create(note, TextStyle.hint()), 4, 0, 1, 5, true, false, true, false);
    return builder.build();
  }

  /** Shows the stored patterns. */
  public void load(SharedSettings settings) {
    dateField.setPattern(settings.getDatePattern());
    timeField.setPattern(settings.getTimePattern());
  }

  /** Stores the patterns; throws, and stores nothing, when one of them is invalid. */
  public void save(SharedSettings settings) throws ValidationException {
    // Both patterns are checked before either is stored. An invalid time pattern therefore also
    // leaves the stored date pattern unchanged.
    String datePattern = dateField.getValidPattern();
    String timePattern = timeField.getValidPattern();
    settings.setDatePattern(datePattern);
    settings.setTimePattern(timePattern);
  }
}
