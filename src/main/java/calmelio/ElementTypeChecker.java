/*
 * Strips every element that is not an instance of the given type from the collection, then throws
 * a SettingsException naming all of them.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ElementTypeChecker {
    public static void checkAllInstances(final Collection<?> elements, final Class<?> type) throws SettingsException {
        final List<Object> invalid = new ArrayList<Object>();

        for (Iterator<?> iterator = elements.iterator(); iterator.hasNext();) {
            final Object next = iterator.next();
            if (!type.isInstance(next)) {
                invalid.add(next);
                // Removal goes through the iterator so the loop keeps working, and the collection
                // stays trimmed even though the exception follows.
                iterator.remove();
            }
        }

        if (invalid.size() > 0) {
            throw new SettingsException("Invalid entries found: " + invalid);
        }
    }
}
