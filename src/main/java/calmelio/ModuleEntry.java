package calmelio;

/** A module of the repository, as a row of the check-out wizard's module list. */
public final class ModuleEntry {
  private final String name;

  public ModuleEntry(String name) {
    this.name = Assert.notNull(name);
  }

  /** The module name, which is also its path for check-out. */
  public String getName() {
    return name;
  }

  /**
   * The module list shows this text as the row.
   */
  @Override
  public String toString() {
    return name;
  }
}
