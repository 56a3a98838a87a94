package calmelio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the message lines of a request's responses ("M" and "E") to the line listeners that
 * are added to it.
 */
public final class ResponseHandler extends ResponseListener {
  /**
   * The copy-on-write list lets listeners be added or removed while lines are passed on. A running
   * loop keeps the list it started with.
   */
  private final List<LineListener> listeners = new CopyOnWriteArrayList<>();

  public void addLineListener(LineListener listener) {
    listeners.add(listener);
  }

  public void removeLineListener(LineListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void processLine(String line, boolean isErrorMessage) {
    for (LineListener listener : listeners) {
      // Tagged text ("MT") reaches this point already joined into plain lines.
      listener.parseLine(line, isErrorMessage, false);
    }
  }
}
