package calmelio;

import java.awt.Frame;
import java.awt.Rectangle;

/**
 * Saved placement of one tool window: its bounds and whether it was maximized. Kept per window
 * in {@link WindowSettings}.
 */
public class WindowState implements Persistable {
  private BoundsSettings bounds;
  private boolean maximized;

  /**
   * Moves the frame to the stored placement; does nothing when no bounds were stored yet.
   */
  public void restore(Frame frame) {
    Rectangle rectangle = bounds == null ? null : bounds.getBounds();
    if (rectangle == null) {
      // Without bounds, the maximized flag is not applied either.
      return;
    }
    frame.setBounds(rectangle);
    if (maximized) {
      // The bounds are set first, so the frame returns to the stored normal size when it is
      // un-maximized.
      frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
    }
  }

  /**
   * Remembers the frame's placement. The bounds of a maximized frame are not taken, so the frame
   * comes back with its normal size when it is no longer maximized.
   */
  public void store(Frame frame) {
    // Both bits must be set. A frame maximized in one direction only counts as not maximized, and
    // its bounds are stored.
    maximized = (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
    if (!maximized) {
      if (bounds == null) {
        bounds = new BoundsSettings();
      }
      bounds.setBounds(frame.getBounds());
    }
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeObject("bounds", bounds);
    writer.writeBoolean("maximized", maximized);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // A missing element leaves bounds null, so restore does nothing. A missing flag keeps its
    // current value.
    bounds = (BoundsSettings) reader.readObject("bounds", (Persistable) null);
    maximized = reader.readBoolean("maximized", maximized);
  }
}
