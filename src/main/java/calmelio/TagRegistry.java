/*
 * Interns Tag objects by name in two maps, one per sign. Each name and sign pair has a single
 * instance, so the same name can exist once as positive and once as negative.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

public final class TagRegistry {

    private final Map negativeTags = new HashMap();
    private final Map positiveTags = new HashMap();

    // Returns the cached tag, creating it on first request.
    public Tag getTag(String name, boolean positive) {
        if (positive) {
            return this.getOrCreatePositive(name);
        }
        return this.getOrCreateNegative(name);
    }

    // Looks up an existing tag only; returns null if none was created yet.
    public Tag findTag(String name, boolean positive) {
        if (positive) {
            return (Tag) this.positiveTags.get(name);
        }
        return (Tag) this.negativeTags.get(name);
    }

    /**
     * Looks up before creating, so repeated calls return the stored instance; a null name is a
     * valid HashMap key and yields one null-named tag.
     */
    private Tag getOrCreatePositive(String name) {
        Tag result = (Tag) this.positiveTags.get(name);
        if (result != null) {
            return result;
        }
        result = new Tag(name, true);
        this.positiveTags.put(name, result);
        return result;
    }

    private Tag getOrCreateNegative(String name) {
        Tag result = (Tag) this.negativeTags.get(name);
        if (result != null) {
            return result;
        }
        result = new Tag(name, false);
        this.negativeTags.put(name, result);
        return result;
    }



}
