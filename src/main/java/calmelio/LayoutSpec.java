/*
 * Collects grid lines and extra components and serves their combined component list. The list is
 * built on demand and cached until a line is added or a line or extra component changes. Lines
 * reach it through the GridLine constructor, which calls addLine.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;

public final class LayoutSpec {

    private final Collection lines = new ArrayList(4);
    private Collection extraComponents;
    private transient Collection cachedComponents;

    public void addComponent(JComponent component) {
        if (component == null) {
            throw new IllegalArgumentException("expected not-null component");
        }
        if (extraComponents == null) {
            extraComponents = new LinkedList();
        }
        extraComponents.add(component);
        invalidateCache();
    }

    Collection getComponents() {
        // Rebuilt in the order the lines were added, followed by the extra components. The
        // returned list is the cache itself, so callers must not change it.
        if (cachedComponents == null) {
            cachedComponents = new ArrayList();
            for (Iterator iter = lines.iterator(); iter.hasNext();) {
                GridLine line = (GridLine) iter.next();
                cachedComponents.addAll(line.getComponents());
            }
            if (extraComponents != null) {
                cachedComponents.addAll(extraComponents);
            }
        }
        return cachedComponents;
    }

    void addLine(GridLine columnOrRow) {
        if (columnOrRow == null) {
            throw new NullPointerException("columnOrRow must not be null");
        }
        // Adding a line drops the cache, so the next list includes that line's components.
        this.lines.add(columnOrRow);
        invalidateCache();
    }

    void invalidateCache() {
        cachedComponents = null;
    }

}
