/*
 * Page that hands both component building and listener registration to a PanelContent built from
 * the given host, error handler and scope.
 */
package calmelio;

import javax.swing.JComponent;

public final class DelegatingPanel implements Page {

    private final PanelContent contentPanel;

    public DelegatingPanel(DialogHost dialogHost, ErrorHandler errorHandler, int scope) {
        this.contentPanel = new PanelContent(dialogHost, errorHandler, scope);
    }

    @Override
    public String getTitle() {
        return UiTexts.getTitle();
    }

    @Override
    public JComponent getComponent() {
        PanelContext context = PanelContext.create();
        JComponent component = this.contentPanel.getComponent(context);
        // The context is disposed here once the content has built its component, where the other
        // pages call finish.
        context.dispose();
        return component;
    }

    public void addListener(CompareSettings listener) {
        this.contentPanel.addListener(listener);
    }

    public void removeListener(CompareSettings listener) {
        this.contentPanel.removeListener(listener);
    }


}
