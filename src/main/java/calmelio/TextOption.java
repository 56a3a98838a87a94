package calmelio;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A tag name input: an editable choice that offers the tags and branches the repository knows
 * for the selected files; any other name may be typed.
 */
final class TextOption implements EditorSpec {
  private final JLabel label;
  private final JComboBox<String> combo = new JComboBox<>();

  TextOption(String label, FieldStyles style, DialogHost host) {
    this.label = label == null || label.isEmpty() ? null : new JLabel(Labels.translate(label));
    combo.setEditable(true);
    ((JTextField) combo.getEditor().getEditorComponent()).setColumns(style.getColumns());
    if (this.label != null) {
      this.label.setLabelFor(combo);
    }
  }

  /** Registers the label with the panel's mnemonics. */
  public void bind(PanelContext context) {
    if (label != null) {
      context.add(label);
    }
  }

  /** The editor of this input: the input itself. */
  public EditorSpec toEditor() {
    return this;
  }

  /** The trimmed name, or null when it is empty. */
  public String getText() {
    // Reads the editor rather than the selected item, so a name that was typed but not yet
    // committed counts.
    Object item = combo.getEditor().getItem();
    String text = item == null ? "" : item.toString().trim();
    return text.isEmpty() ? null : text;
  }

  public boolean isEnabled() {
    return combo.isEnabled();
  }

  public void setEnabled(boolean enabled) {
    combo.setEnabled(enabled);
    if (label != null) {
      label.setEnabled(enabled);
    }
  }

  /** Focuses the input; with select, its text is selected so typing replaces it. */
  public void requestFocus(boolean select) {
    Component editor = combo.getEditor().getEditorComponent();
    if (select) {
      // Selected before the focus request so typing replaces the text.
      combo.getEditor().selectAll();
    }
    editor.requestFocusInWindow();
  }

  /** Checks that the text is a valid tag name. */
  public void validate() throws ValidationException {
    InputValidator.checkTagName(getText(), this);
  }

  /**
   * Offers the tag names of the selected directory's files, as the repository lists them (read
   * off the event thread); the typed text stays.
   */
  public void loadFrom(Selection selection, Project project) {
    File directory = TagFilter.directoryOf(selection);
    // Without a directory the offered names stay as they are.
    if (directory != null) {
      load(directory);
    }
  }

  /**
   * Links the input to other parts of a dialog: when its list is opened it offers the names of
   * the working file or directory (a File) the source gives; the sink gets every name chosen.
   */
  public void configure(ValueSource source, ValueSink sink) {
    combo.addPopupMenuListener(new PopupMenuListener() {
      @Override
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // The source is read each time the list opens, so the names follow its current value.
        // Every opening starts a new fetch.
        Object value = source.getValue();
        if (value instanceof File) {
          load((File) value);
        }
      }

      @Override
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      @Override
      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
    // Also fires when a refill changes the selection, so the sink may hear names the user did not
    // pick.
    combo.addActionListener(e -> sink.setValue(getText()));
  }

  /** Offers the names the repository lists for the directory of the entries ({@link SelectionEntry}s). */
  public void refresh(List entries, ActionContext context) {
    // An empty list offers nothing new.
    if (!entries.isEmpty()) {
      // Only the parent directory of the first entry is read.
      load(((SelectionEntry) entries.get(0)).getItem().getFile().getParentFile());
    }
  }

  private void load(File file) {
    offer(combo, file);
  }

  /**
   * Reads the names the repository lists for the file or directory off the event thread, then
   * offers them in the editable choice; the typed text stays.
   */
  static void offer(final JComboBox<String> combo, final File file) {
    // doInBackground runs off the event thread and must not touch the combo; done runs on the
    // event thread.
    new SwingWorker<List<String>, Object>() {
      @Override
      protected List<String> doInBackground() throws Exception {
        return TagFilter.ALL.fetchNames(file);
      }

      @Override
      protected void done() {
        // A failed fetch throws from get, and the list then keeps its previous names.
        try {
          List<String> names = get();
          // Taken before the list is cleared, because clearing and refilling changes the selected
          // item and the editor text.
          Object typed = combo.getEditor().getItem();
          combo.removeAllItems();
          for (String name : names) {
            combo.addItem(name);
          }
          // selected, not only shown: picking the name the refill selected first then reaches the editor
          combo.setSelectedItem(typed);
        } catch (Exception e) {
          // Without a connection only typed names are possible.
        }
      }
    }.execute();
  }

  @Override
  public JComponent getLabel() {
    return label;
  }

  @Override
  public JComponent getField() {
    return combo;
  }

  @Override
  public boolean isFullWidth() {
    return false;
  }

  @Override
  public boolean isGrowing() {
    return true;
  }
}
