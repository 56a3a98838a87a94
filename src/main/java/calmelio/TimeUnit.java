package calmelio;

/**
 * A unit of the "last n days/weeks/months" choice: its label and its length in days.
 */
final class TimeUnit implements LabeledOption {
  private final String label;
  private final int multiplier;

  TimeUnit(String label, int multiplier) {
    this.label = label;
    this.multiplier = multiplier;
  }

  @Override
  public String getLabel() {
    return label;
  }

  /** The number of days of one unit. */
  public int getMultiplier() {
    // A unit of weeks with 7 makes "last 3" mean 21 days.
    return multiplier;
  }

  @Override
  public String toString() {
    // The label is returned, so lists and combo boxes show the label.
    return label;
  }
}
