package calmelio;

import java.awt.Color;

/**
 * Stores colours as hexadecimal ARGB strings, e.g. "ff0000ff" for opaque blue. A null colour is
 * not stored, so it reads back as the default.
 */
final class ColorIO {
  private ColorIO() {
  }

  static void write(SettingsWriter writer, String key, Color color) {
    if (color != null) {
      // getRGB packs alpha into the top byte, so opaque blue 0xff0000ff is written as "ff0000ff".
      // Fully transparent black is written as "0".
      writer.writeString(key, Integer.toHexString(color.getRGB()));
    }
  }

  static Color read(SettingsReader reader, String key, Color defaultValue) throws SettingsException {
    String text = reader.readString(key, null);
    if (text == null) {
      return defaultValue;
    }
    try {
      // Parsed unsigned because "ff0000ff" exceeds Integer.MAX_VALUE and parseInt would reject it.
      // More than eight hex digits fails.
      return new Color(Integer.parseUnsignedInt(text.trim(), 16), true);
    } catch (NumberFormatException e) {
      throw new SettingsException("Key " + key + " holds " + text + ", not a colour", e);
    }
  }
}
