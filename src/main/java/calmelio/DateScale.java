package calmelio;

import java.util.Date;
import java.util.SortedSet;

/**
 * Scale strategy for showing temporal distance between items.
 */
final class DateScale implements ScaleStrategy {

  private Date minDate;
  private Date maxDate;

  @Override
  public float getFraction(ScaleItem item) {
    Date date = item.getDate();
    // Returns 0 when there are no dates, or a single one (min equals max).
    if (date == null || maxDate == null || minDate == null || maxDate.equals(minDate))
      return 0.0f;
    return (float) (date.getTime() - minDate.getTime())
        / (maxDate.getTime() - minDate.getTime());
  }

  @Override
  public void prepare(ItemSet items) {
    SortedSet dates = items.getDates();
    // The sorted set makes first and last the earliest and latest dates.
    minDate = dates.size() > 0 ? (Date) dates.first() : null;
    maxDate = dates.size() > 0 ? (Date) dates.last() : null;
  }

}
