package calmelio;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * How often the automatic update check runs. Stored by name.
 */
public enum CheckInterval {
  NEVER("Never", 0),
  DAILY("Daily", 1),
  WEEKLY("Weekly", 7),
  MONTHLY("Monthly", 30);

  /** The interval of fresh settings. */
  public static final CheckInterval DEFAULT = WEEKLY;

  private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

  private final String label;
  private final int days;

  CheckInterval(String label, int days) {
    this.label = label;
    this.days = days;
  }

  /**
   * All intervals in the order the settings panel offers them; only these are accepted when
   * reading.
   */
  public static List<CheckInterval> choices() {
    return Arrays.asList(values());
  }

  /**
   * True if a check is due now: never for NEVER, always when no check ran yet, otherwise once the
   * interval has passed since the last check (e.g. WEEKLY: 7 days after it).
   */
  public static boolean isDue(Date lastCheckTime, CheckInterval interval) {
    if (interval == NEVER) {
      return false;
    }
    if (lastCheckTime == null) {
      return true;
    }
    // DAY_MILLIS is long, so the product does not overflow int. MONTHLY is 30 × 86400000 =
    // 2592000000 ms. The check is due from the exact end of the interval on.
    return System.currentTimeMillis() >= lastCheckTime.getTime() + interval.days * DAY_MILLIS;
  }

  @Override
  public String toString() {
    // The label is what the settings panel shows for a choice.
    return label;
  }
}
