package calmelio;

import java.awt.Component;

/**
 * Thrown when the user's input is not acceptable. It names the source of the input (a component,
 * or an editor with a field) so the focus can be moved there, the message and optional details.
 */
public class ValidationException extends Exception {
  /**
   * Transient, so the source is lost on serialization. A deserialized exception then gives a null
   * focus component.
   */
  private final transient Object source;
  private final String details;

  public ValidationException(Object source, String message) {
    this(source, message, null);
  }

  public ValidationException(Object source, String message, String details) {
    super(message);
    this.source = source;
    this.details = details;
  }

  /** Further explanation shown below the message, or null. */
  public String getDetails() {
    return details;
  }

  /** The component holding the invalid input: the source itself, an editor's field or an input's component; or null. */
  public Component getFocusComponent() {
    // The order matters: a source that is both a component and an editor is returned itself, not
    // its field.
    if (source instanceof Component)
      return (Component) source;
    if (source instanceof EditorSpec)
      return ((EditorSpec) source).getField();
    if (source instanceof InputField)
      return ((InputField) source).getComponent();
    return null;
  }
}
