package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Which columns of a file table are hidden, by column name. Columns not listed are shown.
 */
public final class TableUiSettings implements Persistable {
  private final List<String> hiddenColumns = new ArrayList<String>();

  public boolean isVisible(String column) {
    return !hiddenColumns.contains(column);
  }

  public void setVisible(String column, boolean visible) {
    // Removing first keeps each name listed at most once, however often it is hidden.
    hiddenColumns.remove(column);
    if (!visible) {
      hiddenColumns.add(column);
    }
  }

  @Override
  public void write(SettingsWriter writer) throws SettingsException {
    writer.writeList("hiddenColumns", hiddenColumns);
  }

  @Override
  public void read(SettingsReader reader) throws SettingsException {
    // Reads under the same key that write uses; renaming one breaks saved settings.
    reader.readList("hiddenColumns", hiddenColumns);
  }
}
