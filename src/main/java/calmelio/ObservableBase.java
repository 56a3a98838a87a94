package calmelio;

/**
 * Base of objects whose enabled state is observed by their {@link ExecutionContext}: a change is
 * applied here and then reported to the context. Objects start disabled.
 */
public class ObservableBase implements Enablable {
  private final ExecutionContext context;
  private boolean enabled;

  public ObservableBase(ExecutionContext context) {
    this.context = Assert.notNull(context);
  }

  /** Applies the state and reports it to the context when it differs from the current one. */
  @Override
  public void setEnabled(boolean enabled) {
    // Equal states are dropped, so the context only hears real changes. A new object starts
    // disabled, so setEnabled(false) on it reports nothing.
    if (this.enabled == enabled) {
      return;
    }
    this.enabled = enabled;
    context.enabledChanged(this, enabled);
  }
}
