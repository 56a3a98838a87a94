package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** The module list's rows for a set of module names, in case-insensitive name order. */
public final class ModuleNames extends ArrayList<ModuleEntry> {
  public ModuleNames(Collection names) {
    List<String> sorted = new ArrayList<>();
    for (Iterator it = names.iterator(); it.hasNext();) {
      // Each name must be a String; anything else throws ClassCastException.
      sorted.add((String) it.next());
    }
    // With this order "api" comes before "Build", although natural order would put "Build" first.
    sorted.sort(String.CASE_INSENSITIVE_ORDER);
    for (String name : sorted) {
      add(new ModuleEntry(name));
    }
  }
}
