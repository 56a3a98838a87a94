/*
 * Gives each distinct line text an integer index and counts how many registered nodes share it.
 * Texts are keyed by TextKey, which compares them after normalizing whitespace and case, so
 * equivalent lines share one index. Each map value packs a reference count and an index into one
 * long. register raises the count, or takes nextIndex for a new text. unregister lowers the count
 * and removes the entry at zero. nextIndex only grows, so a freed index is not handed out again,
 * and every index given out is below it.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

public final class IndexAllocator implements LineChangeListener {
    private final Map counts = new HashMap();
    private int nextIndex;

    public void replace(IndexedDiffNode added, IndexedDiffNode removed, LineChangeContext data) {
        if (added != null) {
            // Registering before unregistering means that, when both nodes have equivalent text,
            // the count never drops to zero and the entry keeps its index.
            this.register(added);
        }
        if (removed != null) {
            this.unregister(removed);
        }
    }

    public int getNextIndex() {
        return this.nextIndex;
    }

    public void register(IndexedItem node) {
        int index = this.acquire(new TextKey(node));
        node.setIndex(index);
    }

    public void unregister(IndexedItem node) {
        boolean released = this.release(new TextKey(node));
        // The node must have been registered with equivalent text, or the assertion fails; -1
        // marks a node that holds no index.
        Assert.check(released);
        node.setIndex(-1);
    }

    private int acquire(TextKey key) {
        Long entry = (Long) this.counts.get(key);
        int index;
        int count;
        if (entry == null) {
            index = this.nextIndex;
            count = 1;
            ++this.nextIndex;
        } else {
            // Known text: keep its index and add one to the count, so index 3 with count 2 becomes
            // index 3 with count 3.
            index = this.unpackIndex(entry);
            count = 1 + this.unpackCount(entry);
        }
        long packed = this.pack(index, count);
        this.counts.put(key, new Long(packed));
        return index;
    }

    private boolean release(TextKey key) {
        Long entry = (Long) this.counts.get(key);
        if (entry == null) {
            return false;
        }
        int index = this.unpackIndex(entry);
        int count = -1 + this.unpackCount(entry);
        // Stored counts are at least 1, since an entry is removed when its count reaches 0.
        Assert.check(count >= 0);
        if (count == 0) {
            this.counts.remove(key);
        } else {
            long packed = this.pack(index, count);
            this.counts.put(key, new Long(packed));
        }
        return true;
    }

    // reference count in the high 32 bits, index in the low 32 bits
    private long pack(int index, int count) {
        // Example: pack(5, 2) gives 2 * 2^32 + 5 = 8589934597, and unpacking that yields index 5
        // and count 2.
        return (long)count << 32 | (long)index;
    }

    private int unpackIndex(long value) {
        return (int)value;
    }

    private int unpackCount(long value) {
        return (int)(value >> 32);
    }

    @Override
    public void replace(LineItem added, LineItem removed, LineChangeContext data) {
        this.replace((IndexedDiffNode)added, (IndexedDiffNode)removed, data);
    }
}
