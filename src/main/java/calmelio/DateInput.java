package calmelio;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time editor made of number fields: day, month, year and hour, minute. A field that
 * holds no number keeps the value last set.
 */
final class DateInput {
  private final DatePart datePart = new DatePart(2, 2, 4);
  /**
   * The time part's third field is its year field, which getDate never reads; setDate fills it
   * with 0.
   */
  private final DatePart timePart = new DatePart(2, 2, 4);
  private final Calendar calendar = Calendar.getInstance();

  DateInput() {
    setDate(new Date());
  }

  public DatePart getDatePart() {
    return datePart;
  }

  public DatePart getTimePart() {
    return timePart;
  }

  public void setDate(Date date) {
    calendar.setTime(date);
    // Calendar counts months from 0, the fields from 1.
    datePart.setValues(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.YEAR));
    timePart.setValues(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
  }

  /** The date the fields show, to the minute (out-of-range numbers roll over, e.g. month 13). */
  public Date getDate() {
    Calendar result = Calendar.getInstance();
    // Cleared so seconds and milliseconds come out as zero. The fallbacks are the values of the
    // last setDate, not the current time.
    result.clear();
    // The time part's day and month fields hold hour and minute. Example: day 31, month 02 in a
    // non-leap year gives March 3.
    result.set(DatePart.valueOf(datePart.getYearField(), calendar.get(Calendar.YEAR)),
        DatePart.valueOf(datePart.getMonthField(), calendar.get(Calendar.MONTH) + 1) - 1,
        DatePart.valueOf(datePart.getDayField(), calendar.get(Calendar.DAY_OF_MONTH)),
        DatePart.valueOf(timePart.getDayField(), calendar.get(Calendar.HOUR_OF_DAY)),
        DatePart.valueOf(timePart.getMonthField(), calendar.get(Calendar.MINUTE)));
    return result.getTime();
  }

  public void setEnabled(boolean enabled) {
    datePart.setEnabled(enabled);
    timePart.setEnabled(enabled);
  }
}
