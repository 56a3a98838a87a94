package calmelio;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The handles watching each file. Not synchronized; {@link FileMonitor} guards it.
 */
final class WatcherMap {
  private final Map handles = new HashMap();

  /** The live set of handles watching the file; an empty set when there is none. */
  Set get(File file) {
    // The stored set itself is returned, so changes through it change the map. The shared empty
    // set throws on add.
    Set set = (Set) handles.get(file);
    return set != null ? set : Collections.EMPTY_SET;
  }

  void add(File file, Object handle) {
    Set set = (Set) handles.get(file);
    if (set == null) {
      set = new HashSet();
      handles.put(file, set);
    }
    set.add(handle);
  }

  /** Returns false when the handle was not watching the file. */
  boolean remove(File file, Object handle) {
    Set set = (Set) handles.get(file);
    // An emptied set stays in the map until removeAll.
    return set != null && set.remove(handle);
  }

  /** Forgets the file with all its handles. */
  void removeAll(File file) {
    handles.remove(file);
  }
}
