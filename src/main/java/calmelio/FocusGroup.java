package calmelio;

import java.util.Set;

/**
 * A named group of components that is active while one of its focus components has the focus.
 * Its property components are watched for being enabled and take the focus when the group is
 * activated.
 */
public final class FocusGroup {
  private final String name;
  private final Set propertyComponents;
  private final Set focusComponents;

  public FocusGroup(String name, Set propertyComponents, Set focusComponents) {
    this.name = name;
    // The sets are kept as given, not copied, so the caller's later changes show through.
    this.propertyComponents = propertyComponents;
    this.focusComponents = focusComponents;
  }

  /** The components (java.awt.Component) that take the focus when the group is activated. */
  public Set getPropertyComponents() {
    return propertyComponents;
  }

  /** The components (java.awt.Component) whose focus makes the group active. */
  public Set getFocusComponents() {
    return focusComponents;
  }

  @Override
  public String toString() {
    // The name is what the group shows as text.
    return name;
  }
}
