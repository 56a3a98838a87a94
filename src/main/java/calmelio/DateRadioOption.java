package calmelio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Names the revision by date (yyyy-MM-dd or yyyy-MM-dd HH:mm, local time).
 */
public final class DateRadioOption extends RevisionRadio {
  private final JTextField field = new JTextField(16);

  private DateRadioOption(String text) {
    super(text);
    field.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
  }

  public static DateRadioOption create(String text) {
    return new DateRadioOption(text);
  }

  @Override
  protected JComponent getEditor() {
    return field;
  }

  private Date parse() {
    String text = field.getText().trim();
    String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    for (int i = 0; i < patterns.length; i++) {
      SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
      format.setLenient(false);
      try {
        if (format.format(format.parse(text)).equals(text)) {
          return format.parse(text);
        }
      } catch (ParseException e) {
        // Try the next pattern.
      }
    }
    return null;
  }

  @Override
  public void validate() throws ValidationException {
    if (parse() == null) {
      throw invalid("Please enter a date like 2024-05-31 or 2024-05-31 14:30.");
    }
  }

  @Override
  public void apply(RevisionSpec spec, boolean forceHead) {
    spec.setTag(null);
    spec.setBranch(null);
    spec.setDate(parse());
    spec.setForceHead(forceHead);
  }
}
