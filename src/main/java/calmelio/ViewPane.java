package calmelio;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One titled pane of the project view (tree, file table or output): a header with the title and
 * an optional tool bar above the content. The pane is a focus group of the window, so it can be
 * activated as a whole.
 */
public final class ViewPane extends JPanel {

  private final FocusGroupToggle toggle;

  /**
   * @param focusComponents    components whose focus makes this pane the active one
   * @param propertyComponents components that receive the focus when the pane is activated
   * @param layout             shared by the panes of a window so that their headers line up
   * @param id                 name of the focus group
   */
  public static ViewPane create(String title, JComponent toolbar, JComponent content,
      Set focusComponents, Set propertyComponents, LayoutSpec layout, String id,
      FocusGroupManager focusManager) {
    return new ViewPane(title, toolbar, content, focusComponents, propertyComponents, layout, id, focusManager);
  }

  private ViewPane(String title, JComponent toolbar, JComponent content, Set focusComponents,
      Set propertyComponents, LayoutSpec layout, String id, FocusGroupManager focusManager) {
    super(new BorderLayout());
    // The title is bold while the pane is the active focus group of the window.
    toggle = FocusGroupToggle.create(title, titleLabel(title, Font.BOLD), titleLabel(title, Font.PLAIN),
        propertyComponents, focusComponents, layout, id, Assert.notNull(focusManager));
    // The toggle fills the header, and a tool bar, when given, sits at its right end.
    BorderPanel header = new BorderPanel();
    header.addCenter(toggle);
    // The tool bar is optional: null leaves only the title in the header.
    if (toolbar != null) {
      header.add(toolbar, BorderLayout.EAST);
    }
    add(header, BorderLayout.NORTH);
    add(content, BorderLayout.CENTER);
  }

  private static JLabel titleLabel(String title, int style) {
    JLabel label = new JLabel(title);
    // Both title labels derive from the same default font. Only the weight differs, so the header
    // keeps its height when the active pane changes.
    label.setFont(label.getFont().deriveFont(style));
    // 2 pixels above and below and 4 at the sides keep the title off the header's edges.
    label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    return label;
  }

  /** Makes this pane the active one by moving the focus into it. */
  public void activate() {
    toggle.activate();
  }
}
