/*
 * Callback that receives the component a card panel has just made visible.
 */
package calmelio;

import java.awt.Component;

public interface CardSelectionListener {

    void componentSelected(Component component);

}
