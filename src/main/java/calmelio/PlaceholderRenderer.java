/*
 * Tree cell renderer for menu items with no icons: text comes from each item's name via the
 * labeler, non-MenuItem values get null text, and only MenuItem.PLACEHOLDER gets the "<
 * placeholder >" placeholder.
 */
package calmelio;

import javax.swing.Icon;

final class PlaceholderRenderer extends LabelRenderer {
    public PlaceholderRenderer(Labeler labelSource) {
        this.labelSource = labelSource;
    }

    @Override
    protected Icon getIcon(Object value, boolean selected, boolean leaf) {
        return null;
    }

    @Override
    protected String getText(Object value) {
        return value instanceof MenuItem ?
                ((MenuItem) value).getName(labelSource) : null;
    }

    @Override
    protected String getPlaceholder(Object value) {
        return value == MenuItem.PLACEHOLDER ? "< placeholder >" : null;
    }

    private final Labeler labelSource;
}
