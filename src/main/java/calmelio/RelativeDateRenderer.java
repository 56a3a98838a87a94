package calmelio;

import java.util.Calendar;
import java.util.Date;

/**
 * A date column that shows dates of today with the time of day and older dates with the day, and
 * sorts by the date.
 */
abstract class RelativeDateRenderer extends ComparingRenderer<Object> {
  protected RelativeDateRenderer(String title) {
    super(title);
  }

  /** The date of a row item, or null. */
  protected abstract Date dateValueOf(Object value);

  /** Text of a date before today (e.g. the day). */
  protected abstract String formatTime(Date date);

  /** Text of a date within today (e.g. the time of day). */
  protected abstract String formatDay(Date date);

  /** The relative date text of the item; null when it has no date. */
  protected String toDisplayString(Object value) {
    Date date = dateValueOf(value);
    if (date == null) {
      return null;
    }
    // The day boundary is the one of the default time zone and locale.
    Calendar today = Calendar.getInstance();
    Calendar day = Calendar.getInstance();
    day.setTime(date);
    // Year and day of year are compared together, because the day of year alone repeats every
    // year.
    boolean sameDay = today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
        && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    // Dates of today go to formatDay. Every other date, future ones included, goes to formatTime.
    return sameDay ? formatDay(date) : formatTime(date);
  }

  @Override
  protected String getText(Object item) {
    return toDisplayString(item);
  }

  @Override
  public int compare(Object a, Object b, boolean reverse) {
    Date x = dateValueOf(a), y = dateValueOf(b);
    // Items without a date sort first, and two items without one compare equal. For example, null
    // against a date gives -1.
    int r = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
    return reverse ? -r : r;
  }
}
