package calmelio;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds a panel on a grid of rows and columns. Lines are declared one after the other along two
 * cursors: newRow/newColumn declare the line at the cursor as a line for components and return
 * its index, setSpacing declares it a gap of fixed size (on the axis of the last newRow or
 * newColumn, rows at first); further lines come into being when components are added to them.
 * With fillHeight/fillWidth the extra space of the panel goes to the row of the tallest and the
 * column of the widest component.
 */
public final class LayoutBuilder {
  private final JPanel panel = new JPanel(new GridBagLayout());
  private final List<Integer> rowGaps = new ArrayList<>();
  private final List<Integer> columnGaps = new ArrayList<>();
  /**
   * Only components added by the add without flags are kept here, with their constraints at the
   * same index; only they can take the extra space of fillHeight and fillWidth.
   */
  private final List<Component> simple = new ArrayList<>();
  private final List<GridBagConstraints> simpleConstraints = new ArrayList<>();
  private boolean onColumns;
  private boolean fillCells;
  private boolean fillHeight;
  private boolean fillWidth;
  private int anchor = GridBagConstraints.CENTER;
  /**
   * The size of the latest gap on either axis; endRow repeats it.
   */
  private int lastGap;
  private int sideSpacing;

  public LayoutBuilder() {
    panel.setOpaque(false);
  }

  /** Components added without flags fill their cells, placed at the top left. */
  public void setDefaults() {
    fillCells = true;
    anchor = GridBagConstraints.FIRST_LINE_START;
  }

  /** Components that do not fill their cells sit at the start of the line, centred down. */
  public void alignStart() {
    anchor = GridBagConstraints.LINE_START;
  }

  /** The extra height goes to the row of the tallest component. */
  public void fillHeight() {
    fillHeight = true;
  }

  /** The extra width goes to the column of the widest component; returns the column at the cursor. */
  public int fillWidth() {
    fillWidth = true;
    // The index the next newColumn would return, that is the column at the cursor.
    return columnGaps.size();
  }

  /** Empty margin of the given width left and right of the grid. */
  public void setSideSpacing(int spacing) {
    sideSpacing = spacing;
  }

  /** Declares the line at the cursor a gap of the given size. */
  public void setSpacing(int size) {
    // The gap goes on the axis of the last newRow or newColumn, rows when neither was called.
    lastGap = size;
    (onColumns ? columnGaps : rowGaps).add(size);
  }

  /** Declares the row at the cursor a row for components and returns its index. */
  public int newRow() {
    onColumns = false;
    // A minimum size of 0 lets the row take the size of its components.
    rowGaps.add(0);
    return rowGaps.size() - 1;
  }

  /** Declares the column at the cursor a column for components and returns its index. */
  public int newColumn() {
    onColumns = true;
    columnGaps.add(0);
    return columnGaps.size() - 1;
  }

  /** Closes the rows with a gap as large as the last gap, e.g. a bottom margin matching the top. */
  public void endRow() {
    // lastGap may have been set on the column axis. E.g. setSpacing(12) before the first row and
    // endRow after the last gives 12 at top and bottom.
    rowGaps.add(lastGap);
  }

  public void add(JComponent component, int row, int column) {
    add(component, row, column, 1, 1);
  }

  /** Adds a component spanning the given number of rows and columns, placed by the defaults. */
  public void add(JComponent component, int row, int column, int rows, int columns) {
    GridBagConstraints c = constraints(row, column, rows, columns);
    // Components fill their cells only after setDefaults; their weights stay 0 until build.
    c.fill = fillCells ? GridBagConstraints.BOTH : GridBagConstraints.NONE;
    simple.add(component);
    simpleConstraints.add(c);
    panel.add(component, c);
  }

  public void add(JComponent component, int row, int column, boolean fillX, boolean fillY, boolean growX,
      boolean growY) {
    add(component, row, column, 1, 1, fillX, fillY, growX, growY);
  }

  /** Adds a component that fills its cell and takes extra space as the flags say. */
  public void add(JComponent component, int row, int column, int rows, int columns, boolean fillX, boolean fillY,
      boolean growX, boolean growY) {
    GridBagConstraints c = constraints(row, column, rows, columns);
    c.fill = fillX ? (fillY ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
        : (fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
    // These components are not tracked, so fillHeight and fillWidth never pick them.
    c.weightx = growX ? 1 : 0;
    c.weighty = growY ? 1 : 0;
    panel.add(component, c);
  }

  /** The panel with all components. */
  public JComponent build() {
    GridBagLayout layout = (GridBagLayout) panel.getLayout();
    // Declared lines get these minimum sizes; lines past them take their components' size.
    layout.rowHeights = toArray(rowGaps);
    layout.columnWidths = toArray(columnGaps);
    GridBagConstraints tallest = null, widest = null;
    int height = -1, width = -1;
    for (int i = 0; i < simple.size(); i++) {
      GridBagConstraints c = simpleConstraints.get(i);
      java.awt.Dimension size = simple.get(i).getPreferredSize();
      // Only components in a single cell count; on a tie the one added first wins.
      if (c.gridheight == 1 && size.height > height) {
        height = size.height;
        tallest = c;
      }
      if (c.gridwidth == 1 && size.width > width) {
        width = size.width;
        widest = c;
      }
    }
    if (fillHeight && tallest != null) {
      tallest.weighty = 1;
      // panel.add stored a copy of the constraints, so changing the object alone would have no
      // effect.
      layout.setConstraints(simple.get(simpleConstraints.indexOf(tallest)), tallest);
    }
    if (fillWidth && widest != null) {
      widest.weightx = 1;
      layout.setConstraints(simple.get(simpleConstraints.indexOf(widest)), widest);
    }
    // The margin is left and right only; top and bottom come from the gap rows.
    if (sideSpacing > 0)
      panel.setBorder(BorderFactory.createEmptyBorder(0, sideSpacing, 0, sideSpacing));
    return panel;
  }

  private GridBagConstraints constraints(int row, int column, int rows, int columns) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.gridx = column;
    c.gridheight = rows;
    c.gridwidth = columns;
    // The anchor in force at the time of adding is used; later alignStart calls do not change it.
    c.anchor = anchor;
    return c;
  }

  private static int[] toArray(List<Integer> sizes) {
    int[] a = new int[sizes.size()];
    for (int i = 0; i < a.length; i++)
      a[i] = sizes.get(i);
    return a;
  }
}
