package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionUtil {
    /**
     * Asserts that the iterable holds exactly one element, then returns it.
     */
    public static Object getOnly(Iterable items) {
        Assert.check(items);
        Iterator iterator = items.iterator();
        Assert.check(iterator.hasNext());
        Object item = iterator.next();
        Assert.check(!iterator.hasNext());
        return item;
    }

    /**
     * Replaces contents of destination collection with contents of source
     * collection. Returns whether both collections already held the same
     * elements before the replacement.
     */
    public static boolean replaceContents(Collection destination,
                                          Collection source) {
        // Equality is checked before clearing because afterwards both sides match. Order and
        // duplicate counts are ignored.
        boolean unmodified = destination.containsAll(source) &&
                source.containsAll(destination);
        destination.clear();
        destination.addAll(source);
        return unmodified;
    }

    /**
     * The list must not be empty, or List.remove and List.get throw IndexOutOfBoundsException.
     */
    public static Object removeFirst(List list) {
        return list.remove(0);
    }

    public static Object removeLast(List list) {
        return list.remove(list.size() - 1);
    }

    public static Object first(List list) {
        return list.get(0);
    }

    /**
     * Returns the first element the collection's iterator yields; it must not be empty.
     */
    public static Object first(Collection collection) {
        return collection.iterator().next();
    }

    public static Object last(List list) {
        return list.get(list.size() - 1);
    }

    /**
     * Duplicate arguments collapse into one element.
     */
    public static Set setOf(Object objectOne, Object... otherObjects) {
        Set set = new HashSet();
        set.add(objectOne);
        for (Object object : otherObjects)
            set.add(object);
        return set;
    }

    /**
     * Returns a new modifiable set of the items, in the order they are iterated; later changes
     * to the items do not show in the set.
     */
    public static Set toSet(Iterable items) {
        Set set = new LinkedHashSet();
        for (Object item : items)
            set.add(item);
        return set;
    }

    /** Creates a new empty, modifiable map. */
    public static Map createMap() {
        return new HashMap();
    }

    /** Returns the topmost element above the given one, or the element itself if it has no parent. */
    public static TreeElement rootOf(TreeElement element) {
        TreeElement root = element;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }
}
