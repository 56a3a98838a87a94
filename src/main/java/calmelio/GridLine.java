/*
 * One row or column of a grid, holding a fixed size, a stretch value and the components placed in
 * it. A line given a LayoutSpec owner registers itself there on construction. Each change to its
 * own component list then drops the owner's cache, so the owner's combined list stays current.
 */
package calmelio;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class GridLine {

    private final int size;
    private final Stretch stretch;
    private final LayoutSpec owner;
    /**
     * Created on the first add. Until then getComponents returns the shared immutable empty list,
     * so callers must not add to what it returns.
     */
    private List components;

    public GridLine(int size,
                    Stretch stretch,
                    LayoutSpec owner) {
        if (stretch == null) {
            throw new NullPointerException("stretchValue must not be null");
        }
        this.size = size;
        this.stretch = stretch;
        this.owner = owner;
        if (this.owner != null) {
            this.owner.addLine(this);
        }
    }

    @Override
    public String toString() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("size = ").append(size);
        buffy.append(", ").append("stretch = ").append(stretch);
        buffy.append(", ").append("components = ").append(components);
        return buffy.toString();
    }

    public int getSize() {
        return size;
    }

    public Stretch getStretch() {
        return stretch;
    }

    public Collection getComponents() {
        return components == null ? Collections.EMPTY_LIST : components;
    }

    public Collection getLayoutComponents() {
        // With an owner, this returns every component of all the owner's lines plus its extra
        // components, not just this line's.
        return owner == null ? getComponents() : owner.getComponents();
    }

    public void addComponent(Component component) {
        if (components == null) {
            components = new ArrayList();
        }
        components.add(component);
        if (this.owner != null) {
            this.owner.invalidateCache();
        }
    }

    public void removeComponent(Component component) {
        if (components != null) {
            components.remove(component);
        }
        if (this.owner != null) {
            this.owner.invalidateCache();
        }
    }

}
