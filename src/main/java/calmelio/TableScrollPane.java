package calmelio;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * A scroll pane around a table, framed like a text field, that is an editor of its own for forms
 * (no label, growing).
 */
public final class TableScrollPane extends ScrollPane implements EditorSpec {

  private TableScrollPane(JTable table) {
    super(table);
    // The gray line border makes the pane look like a framed text field in forms.
    setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY));
  }

  public static TableScrollPane createScrollPane(JTable table) {
    return new TableScrollPane(table);
  }

  /** A scroll pane that asks for the given size, whatever the number of rows. */
  public static TableScrollPane createScrollPane(JTable table, Dimension size) {
    TableScrollPane pane = new TableScrollPane(table);
    // A fixed preferred size replaces the size the table asks for, so the pane does not grow with
    // the rows.
    pane.setPreferredSize(size);
    return pane;
  }

  @Override
  public JComponent getLabel() {
    // No label, so the form puts nothing beside the table.
    return null;
  }

  @Override
  public JComponent getField() {
    // The pane itself is the field placed in the form.
    return this;
  }

  @Override
  public boolean isFullWidth() {
    return true;
  }

  @Override
  public boolean isGrowing() {
    return true;
  }

  /**
   * Same as createScrollPane(table).
   */
  public static TableScrollPane wrap(JTable table) {
    return createScrollPane(table);
  }
}
