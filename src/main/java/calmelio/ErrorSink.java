package calmelio;

import java.util.ArrayList;
import java.util.List;

/** Collects the error messages of an operation to show them once it is done. */
public final class ErrorSink {
  private final List<String> errors = new ArrayList<>();

  public synchronized void addError(String message) {
    errors.add(message);
  }

  public synchronized List<String> getErrors() {
    // A copy, so callers can read it while errors are still being added.
    return new ArrayList<>(errors);
  }
}
