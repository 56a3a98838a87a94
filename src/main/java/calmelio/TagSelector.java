package calmelio;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * An editable choice of a tag name. It offers the tags and branches the repository knows for the
 * selected working-copy directory; any other name may be typed.
 */
final class TagSelector {
  private final JComboBox<String> combo = new JComboBox<>();
  private final TagListing listing;
  private final DialogHost host;
  private String tag;

  TagSelector(String initialTag, TagListing listing, DialogHost host) {
    this.listing = listing;
    this.host = host;
    // Editable so a name the list does not offer can be typed.
    combo.setEditable(true);
    combo.setSelectedItem(initialTag);
  }

  public JComponent getComponent() {
    return combo;
  }

  /**
   * Offers the tags and branches the repository lists for the files of the directory the event
   * selects (read off the event thread); the typed text stays.
   */
  public void setup(ActionEvent event, ActionContext controller) {
    RepoPath path = event == null ? null : event.getPath();
    // Without a path or a local file the offered names stay as they are.
    if (path == null || path.getFile() == null) {
      return;
    }
    // A working file offers the names of its parent directory.
    TextOption.offer(combo, path.getFile().isDirectory() ? path.getFile() : path.getFile().getParentFile());
  }

  /** Takes the typed name over; refuses an empty one. */
  public void commit() throws ValidationException {
    // Reads the editor's item rather than the selected item, so typed text counts even before it
    // is confirmed.
    Object item = combo.getEditor().getItem();
    // A null item or blank text becomes empty and is refused below.
    String text = item == null ? "" : item.toString().trim();
    if (text.length() == 0) {
      throw new ValidationException(combo, "Please enter a tag.");
    }
    // Set only when valid, so a refused commit keeps the earlier tag.
    tag = text;
  }

  /** The tag taken over by the last {@link #commit()}, or null. */
  public String getTag() {
    return tag;
  }

  public void requestFocus(boolean focus) {
    // False leaves the focus where it is.
    if (focus) {
      combo.requestFocusInWindow();
    }
  }

  public void setEnabled(boolean enabled) {
    combo.setEnabled(enabled);
  }
}
