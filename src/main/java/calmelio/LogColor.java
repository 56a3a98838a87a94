package calmelio;

import java.awt.Color;

/**
 * Foreground and background colour of one kind of log entry, edited in a colour chooser row.
 * Null means the view's default colour.
 */
public final class LogColor implements Persistable {
  private Color foreground;
  private Color background;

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
    foreground = ColorIO.read(reader, "foreground", foreground);
    background = ColorIO.read(reader, "background", background);
  }
}
