/*
 * Confirm dialog that shows pages as cards beside a tree of their titles. addPage puts a page's
 * component into the card panel, its PageNode into the tree, and the pair into a map. Selecting a
 * node, from the tree or in code, updates the tree selection, the visible card and the title label
 * together. Pages added before createPanel are picked up by its reload.
 */
package calmelio;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class PageNavigator
    extends ConfirmDialog implements CardSelectionListener {
    /**
     * Page component to PageNode; filled by addPage and read by componentSelected and showPageOf.
     */
    private final Map componentNodes = new HashMap();
    private final TreeHolder tree;
    private final CardPanel cardPanel;
    private final JLabel titleLabel;
    /**
     * The first page added with its own component; it is selected on the first show and then
     * cleared.
     */
    private PageNode defaultNode;

    public PageNavigator(ErrorHandler errorHandler) {
        super(errorHandler);
        tree = new TreeHolder(new PageNode(null, "Root"));
        TreeView treeView = tree.getTree();
        treeView.expandAll();
        // The root is a hidden placeholder node with no component, so its children appear as
        // top-level entries with handles.
        treeView.setRootVisible(false);
        treeView.setShowsRootHandles(true);
        cardPanel = new CardPanel();
        cardPanel.setListener(this);
        titleLabel = new TitleLabel("Page title");
        titleLabel.setFont(TextStyle.titleFont());
    }

    @Override
    public void componentSelected(Component component) {
        PageNode node = (PageNode) componentNodes.get(component);
        tree.getTree().setSelectionPath(node.getPath());
    }

    @Override
    protected JComponent createPanel() {
        TreeView treeView = tree.getTree();
        treeView.setLargeModel(false);
        // The pages were added after the view was made: show them all, expanded.
        tree.reload();
        treeView.expandAll();
        treeView.addTreeSelectionListener(new NodeSelectionListener(this, treeView));
        TreeScrollPane scrollPane = new TreeScrollPane(treeView);
        LayoutBuilder layout = new LayoutBuilder();
        layout.setDefaults();
        layout.fillHeight();
        layout.fillWidth();
        layout.newRow();
        layout.setSpacing(6);
        layout.newColumn();
        layout.add(scrollPane, 0, 0, 3, 1);
        layout.add(titleLabel, 0, 2);
        layout.add(cardPanel, 2, 2);
        return layout.build();
    }

    @Override
    protected void onShow() {
        if (defaultNode != null) {
            selectNode(defaultNode);
            defaultNode = null;
        }
        super.onShow();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Runs after super.onAttach, so focus goes to the first component of the card already
        // shown.
        UiUtil.focusFirstComponent((JComponent) cardPanel.getVisibleComponent());
    }

    protected final PageNode addPage(JComponent component, String title, PageNode parent) {
        // Example: addPage(null, "A", null) then addPage(c, "B", a) leaves B as the default,
        // because a placeholder page never claims it.
        boolean isDefault = defaultNode == null;
        if (component == null) {
            LayoutBuilder layout = new LayoutBuilder();
            layout.add(
                TextBlock.create("Please select a subcategory.", TextStyle.bodyFont()),
                layout.newRow(), layout.fillWidth()
            );
            component = layout.build();
            isDefault = false;
        }
        PageNode node = new PageNode(component, title);
        // Without a parent, the page goes directly under the hidden root.
        if (parent == null)
            parent = (PageNode) tree.getRoot();
        parent.addChild(node);
        cardPanel.add(component);
        componentNodes.put(component, node);
        if (isDefault)
            defaultNode = node;
        return node;
    }

    protected final void selectNode(PageNode node) {
        JComponent component = node.component;
        // The hidden root has no component, so selecting it does nothing; addPage always gives its
        // nodes a component.
        if (component == null)
            return;
        tree.getTree().setSelectionPath(node.getPath());
        cardPanel.showComponent(component);
        titleLabel.setText(node.getTitle());
    }

    /** Shows the page that holds the component, e.g. one whose value was refused. */
    protected final void showPageOf(Component component) {
        // Walks from the component up through its parents and selects each ancestor that is a
        // registered page.
        for (Component c = component; c != null; c = c.getParent())
            if (componentNodes.containsKey(c))
                selectNode((PageNode) componentNodes.get(c));
    }

    final void onNodeSelected(PageNode node) {
        if (node == null)
            return;
        selectNode(node);
    }
}
