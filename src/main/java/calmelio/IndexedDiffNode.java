/*
 * Line item that keeps the index IndexAllocator gives it and offers its line text as the text to
 * key on; the index starts at -1, meaning none is held.
 */
package calmelio;

public abstract class IndexedDiffNode extends LineItem implements IndexedItem {
    private int index = -1;

    protected IndexedDiffNode(DiffDocument span, String text, LineAttributes state) {
        super(span, text, state);
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getText() {
        return this.getLineText();
    }

    public final int getIndex() {
        return this.index;
    }
}
