package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The options the commit dialog keeps between commits ({@link CompareSettings}): reset unchanged,
 * touched files, refresh the remote state and refresh the editors after a commit. Each change of
 * a check box is passed on to every CompareSettings added as listener; the boxes show the values
 * of the first one added.
 */
final class PanelContent {
  /** Scope flags: the options the panel offers. */
  static final int RESET_UNCHANGED = 1;
  static final int REFRESH_REMOTE_STATE = 2;
  static final int REFRESH_EDITORS = 4;
  /**
   * ALL is 7, all three options. A scope of 5 offers reset unchanged and refresh editors.
   */
  static final int ALL = RESET_UNCHANGED | REFRESH_REMOTE_STATE | REFRESH_EDITORS;

  private final int scope;
  private final List<CompareSettings> listeners = new ArrayList<>();
  private final CheckBox resetUnchanged = new CheckBox(CommitStrings.resetUnchangedLabel());
  private final CheckBox refreshRemoteState = new CheckBox(CommitStrings.refreshRemoteStateLabel());
  private final CheckBox refreshEditors = new CheckBox(CommitStrings.refreshEditorsLabel());

  /**
   * The host and the error handler are those of the dialog showing the page; the check boxes
   * cannot hold an invalid value, so nothing is reported to them.
   *
   * @param scope the options offered, a sum of the flags above
   */
  PanelContent(DialogHost host, ErrorHandler errorHandler, int scope) {
    this.scope = scope;
    resetUnchanged.getComponent().setToolTipText(CommitStrings.resetUnchangedDescription());
    // Each change pushes the box's value to every listener. With no listener the value stays only
    // in the box.
    resetUnchanged.addHandler(e -> {
      for (CompareSettings settings : listeners)
        settings.setResetTouchedFiles(resetUnchanged.isSelected());
    });
    refreshRemoteState.addHandler(e -> {
      for (CompareSettings settings : listeners)
        settings.setRefreshRemoteState(refreshRemoteState.isSelected());
    });
    refreshEditors.addHandler(e -> {
      for (CompareSettings settings : listeners)
        settings.setRefreshEditors(refreshEditors.isSelected());
    });
  }

  /** Builds the panel with the offered options, registering them with the context's mnemonics. */
  public JComponent getComponent(PanelContext context) {
    FormBuilder builder = new FormBuilder();
    builder.addGrowColumn();
    CheckBox[] boxes = {resetUnchanged, refreshRemoteState, refreshEditors};
    int[] flags = {RESET_UNCHANGED, REFRESH_REMOTE_STATE, REFRESH_EDITORS};
    for (int i = 0; i < boxes.length; i++) {
      // Boxes outside the scope are neither shown nor registered for mnemonics, but they keep
      // their values.
      if ((scope & flags[i]) != 0) {
        boxes[i].bind(context);
        builder.addEditor(boxes[i], builder.addRow(), 0);
      }
    }
    return builder.build();
  }

  /** The first settings added set the check boxes; later changes of the boxes go to all. */
  public void addListener(CompareSettings settings) {
    // Only the first listener sets the boxes. Later ones get values only when a box next changes.
    // A listener already present is not added twice.
    if (listeners.isEmpty()) {
      listeners.add(settings);
      resetUnchanged.setSelected(settings.isResetTouchedFiles());
      refreshRemoteState.setSelected(settings.isRefreshRemoteState());
      refreshEditors.setSelected(settings.isRefreshEditors());
    } else if (!listeners.contains(settings)) {
      listeners.add(settings);
    }
  }

  public void removeListener(CompareSettings settings) {
    // Once the last listener is removed, the next one added sets the boxes again.
    listeners.remove(settings);
  }
}
