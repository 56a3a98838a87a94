package calmelio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Export wizard step choosing what to export: the latest revisions (HEAD), those of a tag, branch or
 * revision number, or those at a date. Hands a description of the choice to the wizard.
 */
final class RevisionSelectionPanel extends WizardStep implements EventHandler {
  /**
   * The group keeps exactly one of the three options selected.
   */
  private final ButtonGroup group = new ButtonGroup();
  private final RadioButton headButton = new RadioButton(Resources.headLabel(), group);
  private final RadioButton tagButton = new RadioButton(Resources.tagLabel(), group);
  private final RadioButton dateButton = new RadioButton(Resources.dateLabel(), group);
  private final TextField tagField = new TextField(null);
  private final TextField dateField = new TextField(null);
  private final JComponent component;
  private Date date;

  RevisionSelectionPanel(String title) {
    super(title);
    PanelContext context = PanelContext.create();
    headButton.bind(context);
    tagButton.bind(context);
    dateButton.bind(context);
    // Finished only after all three buttons are bound.
    context.finish();
    headButton.addHandler(this);
    tagButton.addHandler(this);
    dateButton.addHandler(this);
    FormBuilder form = new FormBuilder();
    form.addColumn();
    form.addColumnGap();
    form.addGrowColumn();
    form.addRow();
    form.addRowGap(10);
    form.addRow();
    form.addRowGap();
    form.addRow();
    form.addRowGap();
    form.addRow();
    // Columns 0 and 2 hold buttons and fields; column 1 is a gap. Rows 0, 2, 4 and 6 hold
    // description, head, tag and date; odd rows are gaps.
    form.addEditorSpan(TextBlock.create(Resources.revisionDescription(), TextStyle.regular(), 400), 0, 0, 1, 3);
    form.addComponent(headButton.getComponent(), 2, 0, 1, 3);
    form.addComponent(tagButton.getComponent(), 4, 0);
    form.addComponent(tagField.getComponent(), 4, 2);
    form.addComponent(dateButton.getComponent(), 6, 0);
    form.addComponent(dateField.getComponent(), 6, 2);
    component = form.build();
    // Reset at construction, so a new panel starts with HEAD selected and both fields disabled.
    reset();
  }

  @Override
  public JComponent getComponent() {
    return component;
  }

  /** Selects the latest revisions and empties the fields. */
  void reset() {
    headButton.select();
    tagField.setText(null);
    dateField.setText(null);
    date = null;
    // The source is ignored by handle, so passing any button just refreshes the fields' enabled
    // state.
    handle(headButton);
  }

  /** Enables the field of the chosen option. */
  @Override
  public void handle(ChangeSource event) {
    // The state is read from the buttons, not from the event.
    tagField.setEnabled(tagButton.isSelected());
    dateField.setEnabled(dateButton.isSelected());
  }

  /** The tag, branch or revision to export (-r); "HEAD" for the latest revisions, null for a date. */
  String getTag() {
    if (headButton.isSelected()) {
      return "HEAD";
    }
    return tagButton.isSelected() ? tagField.getText() : null;
  }

  /** The date to export at (-D), or null. */
  Date getDate() {
    // The date is only set by validate, so before validation this is null.
    return dateButton.isSelected() ? date : null;
  }

  @Override
  public void validate(WizardPanel wizard) throws ValidationException {
    if (tagButton.isSelected() && tagField.getText() == null) {
      throw new ValidationException(tagField, Resources.tagMissing());
    }
    if (dateButton.isSelected()) {
      // The parsed date is kept for getDate; a tag or HEAD leaves the last parsed date in place,
      // which getDate then hides.
      date = parseDate(dateField.getText());
      if (date == null) {
        throw new ValidationException(dateField, Resources.dateInvalid());
      }
    }
  }

  /**
   * For a date the raw field text is passed on, not the parsed Date. The wizard must be a
   * CvsCommandPage.
   */
  @Override
  public void apply(WizardPanel wizard) {
    ((CvsCommandPage) wizard).setRevision(getTag() != null ? getTag() : dateField.getText());
  }

  /** Parses "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when the text is neither. */
  private static Date parseDate(String text) {
    if (text == null) {
      return null;
    }
    // The longer pattern goes first: parse ignores trailing text, so "yyyy-MM-dd" would accept a
    // text with a time and drop the time.
    for (String pattern : new String[] {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      // Non-lenient: an out-of-range month or day fails instead of rolling over.
      format.setLenient(false);
      try {
        return format.parse(text);
      } catch (ParseException e) {
        // try the next pattern
      }
    }
    return null;
  }
}
