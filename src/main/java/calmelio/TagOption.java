package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Names the revision by a tag or branch name; the choices are the sticky tags of the files next
 * to the compared one, any other name can be typed. (The host is where remote tag lookups would
 * report; the choices come from the working copy.)
 */
public final class TagOption extends RevisionRadio {
  private final JComboBox field = new JComboBox();

  public TagOption(String text, DialogHost host) {
    super(text);
    field.setEditable(true);
  }

  @Override
  protected JComponent getEditor() {
    return field;
  }

  /** Offers the sticky tags of the given entries (SelectionEntry objects). */
  public void refresh(List entries, ActionContext context) {
    Object typed = field.getEditor().getItem();
    TreeSet tags = new TreeSet();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      String tag = ((SelectionEntry) i.next()).getItem().getTag();
      if (tag != null) {
        tags.add(tag);
      }
    }
    field.removeAllItems();
    for (Iterator i = tags.iterator(); i.hasNext();) {
      field.addItem(i.next());
    }
    field.getEditor().setItem(typed);
  }

  private String value() {
    Object item = field.getEditor().getItem();
    return item == null ? "" : item.toString().trim();
  }

  @Override
  public void validate() throws ValidationException {
    String tag = value();
    if (tag.length() == 0 || !Character.isLetter(tag.charAt(0)) || !tag.matches("[A-Za-z0-9_-]+")) {
      throw invalid("Please enter a tag or branch name (a letter, then letters, digits, '-' or '_').");
    }
  }

  @Override
  public void apply(RevisionSpec spec, boolean forceHead) {
    spec.setBranch(null);
    spec.setDate(null);
    spec.setTag(value());
    spec.setForceHead(forceHead);
  }
}
