package calmelio;

/**
 * Three small number fields of a {@link DateInput}: day, month and year of the date part, or hour
 * and minute (first two fields) of the time part.
 */
final class DatePart {
  private final TextField dayField;
  private final TextField monthField;
  private final TextField yearField;

  DatePart(int firstColumns, int secondColumns, int thirdColumns) {
    dayField = field(firstColumns);
    monthField = field(secondColumns);
    yearField = field(thirdColumns);
  }

  private static TextField field(int columns) {
    // Starts empty; setValues fills it.
    TextField field = new TextField("");
    field.setColumns(columns);
    return field;
  }

  /** The day field; the hour field of a time part. */
  public TextField getDayField() {
    return dayField;
  }

  /** The month field; the minute field of a time part. */
  public TextField getMonthField() {
    return monthField;
  }

  /** The year field (not shown for a time part). */
  public TextField getYearField() {
    return yearField;
  }

  void setEnabled(boolean enabled) {
    dayField.setEnabled(enabled);
    monthField.setEnabled(enabled);
    yearField.setEnabled(enabled);
  }

  /** Shows the three numbers, the second and first two-digit. */
  void setValues(int first, int second, int third) {
    // Zero-padded to two digits, e.g. 5 shows as "05"; the third number has no padding.
    dayField.setText(String.format("%02d", first));
    monthField.setText(String.format("%02d", second));
    yearField.setText(Integer.toString(third));
  }

  /** The typed number of a field, or the fallback when it is no number. */
  static int valueOf(TextField field, int fallback) {
    String text = field.getText();
    try {
      // Empty text, blanks or surrounding spaces throw NumberFormatException and so give the
      // fallback. A sign is accepted, so "-1" passes through.
      return text == null ? fallback : Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
