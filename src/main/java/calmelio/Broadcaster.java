package calmelio;

/**
 * Base class that holds a list of listeners.
 */
public abstract class Broadcaster {

  /**
   * One list per instance, created with the object and never replaced.
   */
  private final ListenerList listeners = new ListenerList();

  public final ListenerList getListeners() {
    return listeners;
  }

}
