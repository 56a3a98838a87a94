/*
 * What IndexAllocator needs from a node: its text, for keying, and a setter for the index it
 * assigns.
 */
package calmelio;

public  interface IndexedItem {
    public void setIndex(int index);

    public String getText();
}
