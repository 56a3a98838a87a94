/*
 * Tree node for one page that holds the page's component and title and shows the title as its
 * text. It accepts only PageNode children, because the base add method is routed through a cast.
 */
package calmelio;

import javax.swing.JComponent;

public final class PageNode extends BaseTreeNode {
    final JComponent component;
    private final String title;

    PageNode(JComponent component, String title) {
        this.component = component;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    protected void addChild(PageNode child) {
        super.addChildNode(child);
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    protected void addChildNode(BaseTreeNode child) {
        addChild((PageNode) child);
    }

}
