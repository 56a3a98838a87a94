package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps the element names of a settings file to the classes stored under them and to the factories
 * that create empty instances when reading. The names are the stored format: renaming one stops
 * older files from mapping that element.
 */
public class SettingsRegistry {
  /**
   * Read side: element name to the factory that creates an empty instance. A later register or
   * include under the same name replaces the factory.
   */
  private final Map<String, SettingsFactory> factories = new HashMap<>();
  /**
   * Write side: class to element name. The first name registered for a class is kept.
   */
  private final Map<Class<?>, String> names = new HashMap<>();
  /**
   * Names that reading skips, whether or not they also have a factory.
   */
  private final Set<String> ignored = new HashSet<>();

  /**
   * Returns a registry that reads and writes a project's CvsSettings under "ProjectSettings", the
   * name the global settings file uses for them.
   */
  public static SettingsRegistry cvsSettingsFactory() {
    SettingsRegistry registry = new SettingsRegistry();
    registry.register("ProjectSettings", CvsSettings.class, new SettingsSupplier(registry));
    return registry;
  }

  /**
   * Reads elements called name with factory and writes instances of type under name. The type may
   * be null for a name that is only read. A class registered under several names is written under
   * the first one.
   */
  public void register(String name, Class<?> type, SettingsFactory factory) {
    factories.put(name, factory);
    if (type != null) {
      // putIfAbsent keeps the first name for writing. Later names for the same class still read
      // through factories.
      names.putIfAbsent(type, name);
    }
  }

  /**
   * Adds all names of other to this registry.
   */
  public void include(SettingsRegistry other) {
    // For a name both registries know, the factory of other replaces this one's. For a class both
    // know, this registry's write name stays.
    factories.putAll(other.factories);
    other.names.forEach(names::putIfAbsent);
    ignored.addAll(other.ignored);
  }

  /**
   * Marks elements called name as known but obsolete: reading skips them.
   */
  public void ignore(String name) {
    ignored.add(name);
  }

  boolean isIgnored(String name) {
    return ignored.contains(name);
  }

  boolean isKnown(String name) {
    return factories.containsKey(name);
  }

  /**
   * Creates an empty object for an element called name.
   */
  Persistable create(String name) throws SettingsException {
    SettingsFactory factory = factories.get(name);
    if (factory == null) {
      // Unknown names end up here unless the reader skips them before calling create.
      throw new SettingsException("Unknown element " + name);
    }
    return factory.create();
  }

  /**
   * Returns the element name for objects of type, looking at its superclasses if the type itself
   * is not registered.
   */
  String nameOf(Class<?> type) throws SettingsException {
    // Only the class chain is searched, not interfaces. An unregistered subclass is written under
    // its nearest registered superclass's name.
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      String name = names.get(c);
      if (name != null) {
        return name;
      }
    }
    throw new SettingsException("No element name registered for " + type.getName());
  }
}
