package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * History of recently used items.
 */
public final class RecentHistory {
    /**
     * Most recent first; may hold nulls read from settings, which getItems filters out.
     */
    private final List items = new ArrayList();

    /**
     * Returns the most recent item, or null.
     *
     * @return the most recent item, or null
     */
    public String getMostRecent() {
        if (items.isEmpty()) {
            return null;
        } else {
            return (String) items.get(0);
        }
    }

    /**
     * Returns the non-null items.
     *
     * @return the items
     */
    public List getItems() {
        // Works on a copy, so the stored list is not changed and the caller gets a read-only
        // snapshot.
        List filtered = new ArrayList(items);
        for (Iterator iterator = filtered.iterator(); iterator.hasNext(); ) {
            String o = (String) iterator.next();
            if (o == null) {
                iterator.remove();
            }
        }
        return Collections.unmodifiableList(filtered);
    }

    /**
     * Pushes an item.
     *
     * @param item    the item to push
     * @param maxSize the max size
     */
    public void push(String item, int maxSize) {
        // Removing any earlier copy first keeps each item at most once and moves it to the front.
        items.remove(item);
        // Trims to one below maxSize before the add, so the list holds at most maxSize items. For
        // maxSize 3 and 5 items, 2 are kept and then the new one is added.
        trim(maxSize - 1);
        items.add(0, item);
    }

    /**
     * Keeps the first maxSize items and removes the rest; a maxSize of zero or less empties the
     * list.
     */
    private void trim(int maxSize) {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            iterator.next();
            maxSize--;
            if (maxSize < 0) {
                iterator.remove();
            }
        }
    }

    public void writeTo(String name, SettingsWriter writer) throws SettingsException {
        writer.writeList(name, items);
    }

    public void readFrom(String name, SettingsReader reader) throws SettingsException {
        // Reads into the existing list, so any items already present stay unless the reader clears
        // them.
        reader.readList(name, items);
    }
}
