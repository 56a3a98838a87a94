package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The scale of the revision graph: the offered strategies (time, revision) and the current one.
 * Listeners hear every change of the strategy or of its rendering settings.
 */
final class ScaleModel implements ScaleModelView {
  private final List strategies;
  private final List listeners = new ArrayList();
  private ScaleStrategy current;

  /** Offers the time scale and the revision scale; the time scale is current. */
  public ScaleModel() {
    // The order is fixed: index 0, the time scale, is the default.
    strategies = Collections.unmodifiableList(List.of(new DateScale(), new RankScale()));
    current = (ScaleStrategy) strategies.get(0);
  }

  public List getStrategies() {
    return strategies;
  }

  public ScaleStrategy currentStrategy() {
    return current;
  }

  public void setStrategy(ScaleStrategy strategy) {
    // Only an offered strategy may be set, as List.contains decides.
    Assert.isTrue(strategies.contains(strategy));
    // Setting the current strategy again fires nothing.
    if (strategy != current) {
      current = strategy;
      fireChanged();
    }
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  /** Tells the listeners that the scale must be drawn anew. */
  public void fireChanged() {
    ChangeEvent event = new ChangeEvent(this);
    // A copy, so a listener may add listeners while being notified.
    for (Object listener : new ArrayList(listeners)) {
      ((ChangeListener) listener).stateChanged(event);
    }
  }
}
