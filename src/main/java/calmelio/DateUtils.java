package calmelio;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date helpers.
 */
public final class DateUtils {

  private DateUtils() {
  }

  /**
   * Returns midnight (local time) of the given day; {@code month} counts from 1 (January) to 12.
   */
  public static Date createDate(int year, int month, int day) {
    // Calendar months start at 0: month 1 gives JANUARY, 12 gives DECEMBER. Month 13 rolls into
    // the next year.
    return new GregorianCalendar(year, Calendar.JANUARY + month - 1, day).getTime();
  }
}
