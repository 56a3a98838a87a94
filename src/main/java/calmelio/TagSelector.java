package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * An editable choice of a tag name. It offers the tags the selected working-copy directory knows
 * (its sticky tag in CVS/Tag and the sticky tags of its CVS/Entries); any other name may be typed.
 */
final class TagSelector {
  private final JComboBox combo = new JComboBox();
  private final TagListing listing;
  private final DialogHost host;
  private String tag;

  TagSelector(String initialTag, TagListing listing, DialogHost host) {
    this.listing = listing;
    this.host = host;
    combo.setEditable(true);
    combo.setSelectedItem(initialTag);
  }

  public JComponent getComponent() {
    return combo;
  }

  /** Offers the tags of the directory the event selects; the typed text stays. */
  public void setup(ActionEvent event, ActionContext controller) {
    Object typed = combo.getEditor().getItem();
    combo.removeAllItems();
    RepoPath path = event == null ? null : event.getPath();
    if (path != null && path.getFile() != null) {
      File dir = path.getFile().isDirectory() ? path.getFile() : path.getFile().getParentFile();
      for (Object name : readTags(new File(dir, "CVS"))) {
        combo.addItem(name);
      }
    }
    combo.setSelectedItem(typed);
  }

  private Set readTags(File adminDir) {
    Set tags = new TreeSet();
    readLines(new File(adminDir, "Tag"), tags, false);
    readLines(new File(adminDir, "Entries"), tags, true);
    return tags;
  }

  /** Adds the "T"/"N" tag names of CVS/Tag lines, or of the last field of Entries lines. */
  private static void readLines(File file, Set tags, boolean entries) {
    if (!file.isFile()) {
      return;
    }
    try (BufferedReader in = new BufferedReader(new FileReader(file))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        String field = entries ? line.substring(line.lastIndexOf('/') + 1) : line;
        if (entries && !line.startsWith("/")) {
          continue;
        }
        if (field.length() > 1 && (field.charAt(0) == 'T' || field.charAt(0) == 'N')) {
          tags.add(field.substring(1));
        }
      }
    } catch (IOException e) {
      // an unreadable admin file offers no tags
    }
  }

  /** Takes the typed name over; refuses an empty one. */
  public void commit() throws ValidationException {
    Object item = combo.getEditor().getItem();
    String text = item == null ? "" : item.toString().trim();
    if (text.length() == 0) {
      throw new ValidationException(combo, "Please enter a tag.");
    }
    tag = text;
  }

  /** The tag taken over by the last {@link #commit()}, or null. */
  public String getTag() {
    return tag;
  }

  public void requestFocus(boolean focus) {
    if (focus) {
      combo.requestFocusInWindow();
    }
  }

  public void setEnabled(boolean enabled) {
    combo.setEnabled(enabled);
  }
}
