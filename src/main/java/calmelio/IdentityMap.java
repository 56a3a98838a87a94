/*
 * Map wrapper that wraps every key in an IdentityKey on put and get, so key matching follows
 * IdentityKey, and unwraps the keys again in keys().
 */
package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map that relies upon identity of the objects it manages.
 */
public class IdentityMap {
    private final Map map;

    public IdentityMap() {
        this(new HashMap());
    }

    /**
     * The given map is stored as is and becomes the backing store, so the caller shares it.
     */
    public IdentityMap(Map map) {
        this.map = map;
    }

    public Object get(Object key) {
        return map.get(new IdentityKey(key));
    }

    public void put(Object key, Object value) {
        map.put(new IdentityKey(key), value);
    }

    public void clear() {
        map.clear();
    }

    /**
     * Returns a new HashSet of unwrapped keys, so changing it leaves the map alone; keys that are
     * equal by equals collapse into one element.
     */
    public Set keys() {
        Set keys = map.keySet();
        Set rc = new HashSet();
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            IdentityKey id = (IdentityKey) iterator.next();
            rc.add(id.getObject());
        }
        return rc;
    }
}
