/*
 * Focus listener that ProjectChoicePage adds to its project table. Whenever the table gains focus,
 * it selects the page's open-project option.
 */
package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageFocusListener extends FocusAdapter {
    final ProjectChoicePage page;

    PageFocusListener(ProjectChoicePage page) {
        this.page = page;
    }

    @Override
    public void focusGained(FocusEvent e) {
        page.openButton.select();
    }
}
