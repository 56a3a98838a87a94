/*
 * Stacks every child of a container on the same rectangle inside its insets. It shows only the
 * first child added, hides later ones, and shows another child when the visible one is removed.
 * Sizes are the largest preferred or minimum width and height over all children, hidden ones
 * included, plus the insets, so switching cards does not resize the container.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

final class StackedLayout implements LayoutManager2 {

    public StackedLayout() {
        ThreadCheck.checkThread();
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        ThreadCheck.checkThread();
        if (name != null) {
            comp.setName(name);
        }
        Container parent = comp.getParent();
        // Same rule as the constraint-based overload: only a first child starts visible.
        boolean visible = parent.getComponentCount() == 1;
        comp.setVisible(visible);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        ThreadCheck.checkThread();
        // Only removing the visible child promotes another one. Container.remove calls this while
        // the child is still in the parent, so the first child other than it is shown.
        if (comp.isVisible()) {
            Container parent = comp.getParent();
            // If the removed child is at index 0, the search starts at 1; otherwise index 0 is
            // taken. For example, with children A, B, C and B visible, removing B shows A.
            int first = parent.getComponentCount() > 0 && parent.getComponent(0) == comp ? 1 : 0;
            if (parent.getComponentCount() > first) {
                Component newVisible = parent.getComponent(first);
                newVisible.setVisible(true);
            }
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return computeSize(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return computeSize(parent, false);
    }

    @Override
    public void layoutContainer(Container parent) {
        ThreadCheck.checkThread();
        Insets insets = parent.getInsets();
        // The parent's bounds size minus the insets gives one content area, and every child,
        // hidden or not, gets it. A parent smaller than its insets yields a negative width or
        // height.
        Rectangle r = parent.getBounds();
        int width = r.width - insets.left - insets.right;
        int height = r.height - insets.top - insets.bottom;
        Component[] components = parent.getComponents();
        int length = components.length;
        for (int i = 0; i < length; i++) {
            Component comp = components[i];
            comp.setBounds(insets.left, insets.top, width, height);
        }
    }

    // called from parent.add(comp)
    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        ThreadCheck.checkThread();
        Container parent = comp.getParent();
        // Container.add has already put the child into the parent when this runs, so a count of
        // one means it is the first child; every later child starts hidden.
        boolean visible = parent.getComponentCount() == 1;
        comp.setVisible(visible);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        // The maximum equals the preferred size, so the container reports that it cannot usefully
        // grow beyond its largest child.
        return preferredLayoutSize(target);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0;
    }

    @Override
    public void invalidateLayout(Container target) {
        ThreadCheck.checkThread();
    }

    private Dimension computeSize(Container container, boolean preferred) {
        ThreadCheck.checkThread();
        int width = 0;
        int height = 0;
        Component[] components = container.getComponents();
        int length = components.length;
        for (int i = 0; i < length; i++) {
            Component comp = components[i];
            Dimension pref = preferred
                    ? comp.getPreferredSize()
                    : comp.getMinimumSize();
            // Width and height are maximised separately. Children of 100x40 and 60x80 give 100x80
            // before the insets are added.
            if (pref.width > width) {
                width = pref.width;
            }
            if (pref.height > height) {
                height = pref.height;
            }
        }
        Insets insets = container.getInsets();
        width += insets.left + insets.right;
        height += insets.top + insets.bottom;
        return new Dimension(width, height);
    }

}
