package calmelio;

import java.text.ParseException;

/**
 * A fixed date given as text could not be read.
 */
public final class DateParseFailure extends RuntimeException {
  public DateParseFailure(ParseException cause) {
    // Unchecked wrapper; keeps the parse message and the ParseException as cause.
    super(cause.getMessage(), cause);
  }
}
