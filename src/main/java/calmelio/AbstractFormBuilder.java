package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds a form on a grid. Columns and rows are declared first, in order (each add returns the
 * index of the new line): lines for components at their preferred size, lines that grow with the
 * container, and gaps. Components are then placed by row and column index, optionally spanning
 * several lines. Lines that share a LayoutSpec all get the size of the largest of them. In
 * vertical mode rows and columns are swapped: the form is declared sideways.
 */
public class AbstractFormBuilder {
  private final JComponent panel;
  private final boolean verticalMode;
  private final GridLayout layout = new GridLayout();

  public AbstractFormBuilder() {
    this(null);
  }

  public AbstractFormBuilder(JComponent panel) {
    this(panel, false);
  }

  /** Builds onto the given panel, or a new transparent one for null. */
  public AbstractFormBuilder(JComponent panel, boolean verticalMode) {
    if (panel == null) {
      panel = new JPanel();
      panel.setOpaque(false);
    }
    this.panel = panel;
    this.verticalMode = verticalMode;
    panel.setLayout(layout);
  }

  /** A column as wide as its widest component. */
  public final int addColumn() {
    return line(true, 0, Stretch.NONE, null);
  }

  /** A column as wide as the widest component of all columns of the group. */
  public final int addColumn(LayoutSpec group) {
    return line(true, 0, Stretch.NONE, group);
  }

  /** A column that takes a share of the extra width; its components fill it. */
  public final int addGrowColumn() {
    return line(true, 0, Stretch.GROW, null);
  }

  /** Same as {@link #addColumnGap(int)}: a column of the given width. */
  public final int addFixedColumn(int width) {
    return addColumnGap(width);
  }

  /** The standard gap between two columns. */
  public final int addColumnGap() {
    // The column gap is twice the row gap.
    return addColumnGap(LayoutSettings.current().gap() * 2);
  }

  /** A gap column of the given width in pixels. */
  public final int addColumnGap(int width) {
    return line(true, width, Stretch.NONE, null);
  }

  /** A row as high as its highest component. */
  public final int addRow() {
    return line(false, 0, Stretch.NONE, null);
  }

  /** A row as high as the highest component of all rows of the group. */
  public final int addRow(LayoutSpec group) {
    return line(false, 0, Stretch.NONE, group);
  }

  /** A row that takes a share of the extra height; its components fill it. */
  public final int addGrowRow() {
    return line(false, 0, Stretch.GROW, null);
  }

  /** The standard gap between two rows. */
  public final int addRowGap() {
    return addRowGap(LayoutSettings.current().gap());
  }

  /** A gap row of the given height in pixels. */
  public final int addRowGap(int height) {
    return line(false, height, Stretch.NONE, null);
  }

  public final void addComponent(JComponent component, int row, int column) {
    addComponent(component, row, column, 1, 1);
  }

  /** Same as {@link #addComponent(JComponent, int, int, int, int)}. */
  public final void addSpanning(JComponent component, int row, int column, int rows, int columns) {
    addComponent(component, row, column, rows, columns);
  }

  /** Places the radio button's component in the cell. */
  public final void addButton(RadioButton button, int row, int column) {
    addComponent(button.getComponent(), row, column);
  }

  public final void addComponent(JComponent component, int row, int column, int rows, int columns) {
    addComponent(component, row, column, rows, columns, false, false, false, false);
  }

  /**
   * Places a component over the given lines. A component keeps its preferred size along an axis
   * unless it grows or fills there, or a line it spans there grows; then it takes the whole
   * extent of its cells. Missing lines are added as lines at preferred size.
   */
  public final void addComponent(JComponent component, int row, int column, int rows, int columns,
      boolean growHorizontal, boolean growVertical, boolean fillHorizontal, boolean fillVertical) {
    // In vertical mode the row and column arguments swap, and so do the grow and fill flags of
    // each axis.
    CellConstraints c = verticalMode
        ? new CellConstraints(column, row, columns, rows, growVertical, growHorizontal, fillVertical, fillHorizontal)
        : new CellConstraints(row, column, rows, columns, growHorizontal, growVertical, fillHorizontal, fillVertical);
    panel.add(component, c);
  }

  /** The panel of the form. */
  public final JComponent build() {
    return panel;
  }

  private int line(boolean column, int size, Stretch stretch, LayoutSpec group) {
    // In vertical mode a declared column goes to the rows and a declared row to the columns.
    List<GridLine> lines = column != verticalMode ? layout.columns : layout.rows;
    lines.add(new GridLine(size, stretch, group));
    return lines.size() - 1;
  }

  /** The layout of the grid, on the lines declared by the builder. */
  private static final class GridLayout extends AbstractLayoutManager {
    final List<GridLine> rows = new ArrayList<>();
    final List<GridLine> columns = new ArrayList<>();
    private final Map<Component, CellConstraints> cells = new HashMap<>();

    @Override
    protected void addComponent(Component component, Object constraints) {
      CellConstraints c = (CellConstraints) constraints;
      // Lines a component reaches beyond those declared are added, so its indexes stay in range in
      // layoutComponents.
      while (rows.size() < c.getRow() + c.getHeight())
        rows.add(new GridLine(0, Stretch.NONE, null));
      while (columns.size() < c.getColumn() + c.getWidth())
        columns.add(new GridLine(0, Stretch.NONE, null));
      cells.put(component, c);
      // A component is registered only in its first row and column; sizes counts it there only
      // when it spans one line, and spanning ones through cells.
      rows.get(c.getRow()).addComponent(component);
      columns.get(c.getColumn()).addComponent(component);
    }

    @Override
    protected void removeComponent(Component component) {
      // Removing a component that was never added does nothing.
      CellConstraints c = cells.remove(component);
      if (c != null) {
        rows.get(c.getRow()).removeComponent(component);
        columns.get(c.getColumn()).removeComponent(component);
      }
    }

    @Override
    public void invalidateLayout(Container target) {
    }

    @Override
    protected Dimension computePreferredSize(Insets insets) {
      return size(insets, true);
    }

    @Override
    protected Dimension computeMinimumSize(Insets insets) {
      return size(insets, false);
    }

    private Dimension size(Insets insets, boolean preferred) {
      int w = sum(sizes(columns, true, preferred));
      int h = sum(sizes(rows, false, preferred));
      return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
    }

    @Override
    protected void layoutComponents(Dimension size, Insets insets) {
      // positions gives one entry more than there are lines, so x[column + width] is the right
      // edge of the last spanned column.
      int[] x = positions(columns, true, size.width - insets.left - insets.right, insets.left);
      int[] y = positions(rows, false, size.height - insets.top - insets.bottom, insets.top);
      for (Map.Entry<Component, CellConstraints> e : cells.entrySet()) {
        Component comp = e.getKey();
        CellConstraints c = e.getValue();
        int cx = x[c.getColumn()], cw = x[c.getColumn() + c.getWidth()] - cx;
        int cy = y[c.getRow()], ch = y[c.getRow() + c.getHeight()] - cy;
        Dimension pref = comp.getPreferredSize();
        boolean fillX = c.isFillHorizontal() || c.isGrowHorizontal() || grows(columns, c.getColumn(), c.getWidth());
        boolean fillY = c.isFillVertical() || c.isGrowVertical() || grows(rows, c.getRow(), c.getHeight());
        int w = fillX ? cw : Math.min(pref.width, cw);
        int h = fillY ? ch : Math.min(pref.height, ch);
        // A component smaller than its cells sits at their left edge and is centred vertically.
        comp.setBounds(cx, cy + (ch - h) / 2, w, h);
      }
    }

    /** The start of each line, and the end of the last, when the lines share the given room. */
    private int[] positions(List<GridLine> lines, boolean horizontal, int room, int start) {
      int[] sizes = sizes(lines, horizontal, true);
      // extra is negative when the room is smaller than the preferred size; growing lines then
      // shrink.
      int extra = room - sum(sizes);
      int growing = 0;
      for (GridLine line : lines)
        if (line.getStretch() == Stretch.GROW)
          growing++;
      int[] pos = new int[lines.size() + 1];
      pos[0] = start;
      for (int i = 0, g = 0; i < lines.size(); i++) {
        int s = sizes[i];
        if (growing > 0 && lines.get(i).getStretch() == Stretch.GROW) {
          // The remainder goes to the first growing lines: 10 extra pixels over 3 growing lines
          // give 4, 3 and 3.
          int share = extra / growing + (g++ < extra % growing ? 1 : 0);
          // A line never shrinks below zero, so the lines may then take more than the room.
          s = Math.max(0, s + share);
        }
        pos[i + 1] = pos[i] + s;
      }
      return pos;
    }

    /**
     * The size of each line: its own size or that of its largest component that lies in it alone
     * (or in any line of its group, also in other panels); components spanning several lines widen the last growing
     * line they span, or the last one, by what they lack.
     */
    private int[] sizes(List<GridLine> lines, boolean horizontal, boolean preferred) {
      int[] sizes = new int[lines.size()];
      for (int i = 0; i < sizes.length; i++) {
        GridLine line = lines.get(i);
        int s = line.getSize();
        for (Object o : line.getLayoutComponents()) {
          Component comp = (Component) o;
          CellConstraints c = cells.get(comp);
          // Components of the group that lie in other panels count with their own size.
          if (comp.isVisible() && (c == null || span(c, horizontal) == 1))
            s = Math.max(s, extent(comp, horizontal, preferred));
        }
        sizes[i] = s;
      }
      for (Map.Entry<Component, CellConstraints> e : cells.entrySet()) {
        CellConstraints c = e.getValue();
        int span = span(c, horizontal);
        // Invisible components take no room.
        if (span == 1 || !e.getKey().isVisible())
          continue;
        int first = horizontal ? c.getColumn() : c.getRow();
        // The last spanned line takes the lack unless a growing line is spanned; then the last
        // growing one does.
        int have = 0, target = first + span - 1;
        for (int i = first; i < first + span; i++) {
          have += sizes[i];
          if (lines.get(i).getStretch() == Stretch.GROW)
            target = i;
        }
        int need = extent(e.getKey(), horizontal, preferred);
        // Spanning lines of 30 and 40 with a need of 100 adds 30 to the target line.
        if (need > have)
          sizes[target] += need - have;
      }
      return sizes;
    }

    private static int span(CellConstraints c, boolean horizontal) {
      return horizontal ? c.getWidth() : c.getHeight();
    }

    private static int extent(Component comp, boolean horizontal, boolean preferred) {
      Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
      return horizontal ? d.width : d.height;
    }

    private static boolean grows(List<GridLine> lines, int first, int span) {
      for (int i = first; i < first + span; i++)
        if (lines.get(i).getStretch() == Stretch.GROW)
          return true;
      return false;
    }

    private static int sum(int[] a) {
      int s = 0;
      for (int v : a)
        s += v;
      return s;
    }
  }
}
