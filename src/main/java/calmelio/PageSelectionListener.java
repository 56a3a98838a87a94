/*
 * Listener on the project table's selection model, added by ProjectChoicePage. Each selection
 * change selects the open-project option and sets the checkout option as the page's default
 * button.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PageSelectionListener implements ListSelectionListener {
    final ProjectChoicePage page;

    PageSelectionListener(ProjectChoicePage page) {
        this.page = page;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        page.openButton.select();
        page.setDefaultButton(page.checkoutButton);
    }
}
