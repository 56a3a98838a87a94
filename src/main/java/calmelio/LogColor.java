package calmelio;

import java.awt.Color;

/**
 * Foreground and background colour of one kind of log entry, edited in a colour chooser row. Until
 * others are chosen they are the colours the Log window paints with: black on white.
 */
public final class LogColor implements Persistable {
  private Color foreground = Color.BLACK;
  private Color background = Color.WHITE;

  public Color getForeground() {
    return foreground;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    ColorIO.write(writer, "foreground", foreground);
    ColorIO.write(writer, "background", background);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // Each read gets the current colour as its fallback value.
    foreground = ColorIO.read(reader, "foreground", foreground);
    background = ColorIO.read(reader, "background", background);
  }
}
