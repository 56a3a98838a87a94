package calmelio;

/**
 * Choice between Always, When Empty and Never, stored as an int value.
 */
public final class ObsoleteRemovalPolicy
{
  /**
   * Always
   */
  public static final ObsoleteRemovalPolicy ALWAYS = new ObsoleteRemovalPolicy("Always", 0);

  /**
   * When Empty
   */
  public static final ObsoleteRemovalPolicy WHEN_EMPTY = new ObsoleteRemovalPolicy("When Empty", 1);

  /**
   * Never
   */
  public static final ObsoleteRemovalPolicy NEVER = new ObsoleteRemovalPolicy("Never", 2);

  private final String label;
  private final int value;

  private ObsoleteRemovalPolicy(String label, int value)
  {
    this.label = label;
    this.value = value;
  }

  /**
   * Returns the label.
   */
  @Override
  public String toString()
  {
    return this.label;
  }

  /**
   * Persists the numeric value, so the 0, 1 and 2 codes must stay stable for stored settings to
   * keep their meaning.
   */
  public static void writePolicy(SettingsWriter writer, String name, ObsoleteRemovalPolicy value)
  {
    writer.writeInt(name, value.value);
  }

  /**
   * Read the policy property.
   *
   * @param reader       the reader.
   * @param name         the property name
   * @param defaultValue the default value
   * @return the policy property.
   * @throws SettingsException if the stored value is unexpected
   */
  public static ObsoleteRemovalPolicy readPolicy(SettingsReader reader, String name, ObsoleteRemovalPolicy defaultValue)
    throws SettingsException
  {
    // A missing key yields the default's code, which always matches one of the constants below.
    int value = reader.readInt(name, defaultValue.value);
    if (value == ALWAYS.value) {
      return ALWAYS;
    }
    if (value == WHEN_EMPTY.value) {
      return WHEN_EMPTY;
    }
    if (value == NEVER.value) {
      return NEVER;
    }
    // Any stored code other than 0, 1 or 2 is rejected instead of being mapped to a default.
    throw new SettingsException("Unexpected value " + value);
  }
}
