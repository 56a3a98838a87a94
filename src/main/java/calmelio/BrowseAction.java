/*
 * Swing action that calls its BrowseControl's perform when it runs.
 */
package calmelio;

class BrowseAction extends SwingAction {
    final BrowseControl owner;

    BrowseAction(BrowseControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.perform();
    }
}
