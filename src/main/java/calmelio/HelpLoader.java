package calmelio;

import java.net.URL;

/**
 * Finds help pages by their resource name on the class path.
 */
public final class HelpLoader {
  private final ClassLoader classLoader;

  public HelpLoader(ClassLoader classLoader) {
    this.classLoader = Assert.notNull(classLoader);
  }

  /** The location of the named help page; a leading slash is ignored. */
  URL getPage(String name) throws HelpException {
    // ClassLoader resource names take no leading slash, so "/intro.html" and "intro.html" find the
    // same page.
    URL url = classLoader.getResource(name.startsWith("/") ? name.substring(1) : name);
    if (url == null) {
      throw new HelpException("Help page not found: " + name, null);
    }
    return url;
  }
}
