package calmelio;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Panel that shows exactly one child at a time through StackedLayout.
 */
public final class CardPanel extends JPanel {

    private CardSelectionListener listener;

    /**
     * Only the first visible component will be completely visible, all other
     * components will be invisible.
     */
    public CardPanel() {
        super();
        setLayout(new StackedLayout());
        setFocusable(false);
    }

    public Component getVisibleComponent() {
        int index = indexOfVisible();
        // Returns null when the panel is empty or every child is hidden.
        return (index == -1) ? null : getComponent(index);
    }

    public void setListener(CardSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Each time <code>showComponent(Component)</code> is called it makes the given
     * component visible, the one that has been visible before it invisible. You
     * have to explicitely add the given component before,
     * <code>showComponent(Component)</code> won't do that for you.
     *
     * @param comp the component that shall be visible.
     */
    public void showComponent(Component comp) {
        Checks.checkNotNull(comp);
        // The component must already be a child of this panel; the argument check fails otherwise.
        Checks.checkArgument(comp.getParent() == this);
        Component oldVisible = getVisibleComponent();
        if (oldVisible == comp) {
            return;
        }
        if (oldVisible != null) {
            oldVisible.setVisible(false);
        }
        comp.setVisible(true);
        // The container is revalidated and repainted because changing visibility alone may leave
        // the old card painted.
        revalidate();
        repaint();
        // The listener hears only real switches, never a repeated call for the card that is
        // already showing.
        if (listener != null) {
            listener.componentSelected(comp);
        }
    }

    /**
     * Returns the index of the visible component - in normal usage this would
     * be a non-negative number. There are cases where no component is visible,
     * this method returns -1, then.
     *
     * @return the index of the visible component, or -1.
     */
    private int indexOfVisible() {
        int count = getComponentCount();
        for (int i = 0; i < count; i++) {
            Component comp = getComponent(i);
            if (comp.isVisible()) {
                return i;
            }
        }
        return -1;
    }

}
