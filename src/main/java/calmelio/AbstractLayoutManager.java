package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Base layout manager that runs each subclass hook while holding the AWT tree lock, so subclasses
 * never lock by themselves.
 */
abstract class AbstractLayoutManager implements LayoutManager2 {

    protected abstract void addComponent(Component component, Object constraints);

    protected abstract void removeComponent(Component component);

    protected abstract Dimension computePreferredSize(Insets insets);

    protected abstract Dimension computeMinimumSize(Insets insets);

    protected abstract void layoutComponents(Dimension size, Insets insets);

    @Override
    public final void addLayoutComponent(Component comp, Object constraints) {
        // Locks on the component's tree lock; AWT uses one shared lock for all components, so this
        // matches the container lock used below.
        synchronized (comp.getTreeLock()) {
            addComponent(comp, constraints);
        }
    }

    @Override
    public final void removeLayoutComponent(Component comp) {
        synchronized (comp.getTreeLock()) {
            removeComponent(comp);
        }
    }

    @Override
    public final Dimension preferredLayoutSize(Container container) {
        synchronized (container.getTreeLock()) {
            return computePreferredSize(container.getInsets());
        }
    }

    @Override
    public final Dimension minimumLayoutSize(Container container) {
        synchronized (container.getTreeLock()) {
            return computeMinimumSize(container.getInsets());
        }
    }

    @Override
    public final void layoutContainer(Container container) {
        synchronized (container.getTreeLock()) {
            // The full container size is passed with its insets; subclasses must subtract the
            // insets themselves.
            layoutComponents(container.getSize(), container.getInsets());
        }
    }

    /**
     * Returns a new Dimension instance with width and height Integer.MAX_VALUE.
     *
     * @return a Dimension of Integer.MAX_VALUE by Integer.MAX_VALUE
     */
    @Override
    public final Dimension maximumLayoutSize(Container container) {
        // Components laid out by this manager are never limited in how far they can grow.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Returns the alignment 0.0f.
     *
     * @param container the container, whose alignment to return.
     * @return the alignment 0.0f for left alignment.
     */
    @Override
    public final float getLayoutAlignmentX(Container container) {
        return 0.0f;
    }

    /**
     * Returns the alignment 0.0f.
     *
     * @param container the container, whose alignment to return.
     * @return the alignment 0.0f for top alignment.
     */
    @Override
    public final float getLayoutAlignmentY(Container container) {
        return 0.0f;
    }

    /**
     * An unsupported operation that throws an UnsupportedOperationException.
     * <p/>
     * Use
     * <ul>
     * <li>{@link #addLayoutComponent(Component,Object)}</li>
     * </ul>
     * instead.
     *
     * @param name the component identifier
     * @param comp the component to be added
     */
    @Override
    public final void addLayoutComponent(String name, Component comp) {
        // String-keyed adding is rejected, so every component must be added with a constraints
        // object.
        throw new UnsupportedOperationException();
    }

}
