package calmelio;

import java.awt.Rectangle;

/**
 * Persistable screen rectangle of a window (element "Bounds"). A width or height of zero or less
 * means that no bounds were stored yet.
 */
public final class BoundsSettings implements Persistable {
  private int x;
  private int y;
  private int width;
  private int height;

  /**
   * Returns the stored rectangle, or null when none was stored yet.
   */
  public Rectangle getBounds() {
    // Zero or negative width or height marks "not stored". Fresh settings, with all fields 0, give
    // null.
    if (width <= 0 || height <= 0) {
      return null;
    }
    return new Rectangle(x, y, width, height);
  }

  /**
   * Copies the four fields; bounds must not be null.
   */
  public void setBounds(Rectangle bounds) {
    x = bounds.x;
    y = bounds.y;
    width = bounds.width;
    height = bounds.height;
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeInt("x", x);
    writer.writeInt("y", y);
    writer.writeInt("width", width);
    writer.writeInt("height", height);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // A missing value keeps the field's current value. A partial element therefore changes only
    // the values it holds.
    x = reader.readInt("x", x);
    y = reader.readInt("y", y);
    width = reader.readInt("width", width);
    height = reader.readInt("height", height);
  }
}
