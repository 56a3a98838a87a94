package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stores {@link Persistable} objects as XML. The document element (named by the caller) holds one
 * object element. An object element is named by the {@link SettingsRegistry} and holds one child
 * element per key, the key in a "key" attribute:
 *
 * <pre>
 * &lt;Preferences&gt;
 *   &lt;GlobalSettings&gt;
 *     &lt;int key="showProjectManagerOnStartupMode"&gt;0&lt;/int&gt;
 *     &lt;string key="name"&gt;text&lt;/string&gt;   (also boolean, long)
 *     &lt;list key="editorList"&gt; string and object elements, without key &lt;/list&gt;
 *     &lt;TipOfTheDaySettings key="tipOfTheDaySettings" id="1"&gt;...&lt;/TipOfTheDaySettings&gt;
 *     &lt;ref key="lastUsed" id="1"/&gt;
 *   &lt;/GlobalSettings&gt;
 * &lt;/Preferences&gt;
 * </pre>
 *
 * An object written twice is stored once; the second place holds a "ref" to the "id" given to the
 * first, so reading gives one shared instance again.
 */
public final class SettingsXml {
  private static final String KEY = "key";
  private static final String ID = "id";
  private static final String LIST = "list";
  private static final String REF = "ref";
  private static final String STRING = "string";
  /**
   * Any of these tags satisfies every scalar read. For example, readString on an int element
   * returns its text.
   */
  private static final Set<String> VALUES = Set.of(STRING, "boolean", "int", "long");

  private SettingsXml() {
  }

  /**
   * Parses a settings file. A missing file gives FileNotFoundException, an unreadable or malformed
   * one SettingsFormatException.
   */
  public static Document read(File file) throws FileNotFoundException, SettingsFormatException {
    // Checked before parsing, so a missing file is reported as FileNotFoundException rather than
    // as a format error.
    if (!file.isFile()) {
      throw new FileNotFoundException(file.getPath());
    }
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // With secure processing on and DOCTYPE declarations refused, a file containing a DOCTYPE
      // fails to parse and no entities are expanded.
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // Reports errors only by the exception, not also on the console.
      builder.setErrorHandler(new DefaultHandler());
      return builder.parse(file);
    } catch (SAXException | IOException | ParserConfigurationException e) {
      throw new SettingsFormatException("Cannot read " + file + ": " + e.getMessage(), e);
    }
  }

  /**
   * Creates the object stored in the document and reads it.
   */
  public static Persistable deserialize(Document document, SettingsRegistry registry, ReadOptions options)
      throws SettingsException {
    Element object = storedObject(document);
    // ignoredValue is null, so a top object registered as ignored reads back as null.
    return new DomReader(object, registry, options, new HashMap<>()).toObject(object, null);
  }

  /**
   * Reads the object stored in the document into target instead of a new instance.
   */
  static void deserializeInto(Document document, Persistable target, SettingsRegistry registry, ReadOptions options)
      throws SettingsException {
    Element object = storedObject(document);
    Map<String, Persistable> objectsById = new HashMap<>();
    if (object.hasAttribute(ID)) {
      // A top element with an id maps to target itself, so references inside the file resolve to
      // target.
      objectsById.put(object.getAttribute(ID), target);
    }
    target.read(new DomReader(object, registry, options, objectsById));
  }

  /**
   * Builds the document for object, with the document element called rootName.
   */
  public static Document serialize(Persistable object, String rootName, SettingsRegistry registry)
      throws SettingsException {
    try {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = document.createElement(rootName);
      document.appendChild(root);
      // One counter array is shared by all nested writers, so ids are unique in the document and
      // start at 1.
      DomWriter writer = new DomWriter(root, registry, new IdentityMap(), new int[1]);
      // toElement reports SettingsException wrapped in WriteFailure. It is unwrapped below.
      root.appendChild(writer.toElement(object));
      return document;
    } catch (ParserConfigurationException e) {
      // The default factory's document builder is not expected to fail.
      throw new IllegalStateException(e);
    } catch (WriteFailure e) {
      throw e.exception;
    }
  }

  /**
   * Writes the document in the given encoding, creating the settings directory when needed. The
   * text goes to a temporary file that then replaces the file, so a failed write keeps the old
   * settings.
   */
  public static void write(Document document, File file, String encoding) throws IOException {
    // Absolute path, so a bare file name still has a parent directory.
    File dir = file.getAbsoluteFile().getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create directory " + dir);
    }
    // The temporary file is in the target's directory, so the move stays on one file system.
    File temp = File.createTempFile(file.getName(), ".tmp", dir);
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      try (OutputStream out = Files.newOutputStream(temp.toPath())) {
        transformer.transform(new DOMSource(document), new StreamResult(out));
      }
      // The target is replaced only after the whole document has been written and closed.
      Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (TransformerException e) {
      throw new IOException("Cannot write " + file + ": " + e.getMessage(), e);
    } finally {
      // After a successful move the temporary file is gone and this does nothing. After a failure
      // it removes the partial file.
      temp.delete();
    }
  }

  private static Element storedObject(Document document) throws SettingsException {
    // The first element child counts. Whitespace text and any further elements are ignored.
    for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        return (Element) n;
      }
    }
    throw new SettingsException("No object stored under " + document.getDocumentElement().getTagName());
  }

  /**
   * Carries a SettingsException out of the writer methods, which throw no checked exceptions.
   */
  private static final class WriteFailure extends RuntimeException {
    final SettingsException exception;

    WriteFailure(SettingsException exception) {
      super(exception);
      this.exception = exception;
    }
  }

  /**
   * Reads the key elements of one object element.
   */
  private static final class DomReader implements SettingsReader {
    private final Element element;
    private final SettingsRegistry registry;
    private final ReadOptions options;
    private final Map<String, Persistable> objectsById;

    DomReader(Element element, SettingsRegistry registry, ReadOptions options, Map<String, Persistable> objectsById) {
      this.element = element;
      this.registry = registry;
      this.options = options;
      this.objectsById = objectsById;
    }

    /**
     * Only direct children are searched and the first match wins, so a duplicated key reads as its
     * first occurrence.
     */
    private Element find(String key) {
      for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && key.equals(((Element) n).getAttribute(KEY))) {
          return (Element) n;
        }
      }
      return null;
    }

    /**
     * Returns the text of a value element, or null if the key is absent.
     */
    private String value(String key) throws SettingsException {
      Element e = find(key);
      if (e == null) {
        return null;
      }
      if (!VALUES.contains(e.getTagName())) {
        throw new SettingsException("Key " + key + " holds " + e.getTagName() + ", not a value");
      }
      // String text is returned as stored, without trimming. Only numbers are trimmed below, so
      // indented output still parses.
      return e.getTextContent();
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) throws SettingsException {
      String text = value(key);
      if (text == null) {
        return defaultValue;
      }
      // Only exact lowercase "true" or "false" is accepted. Anything else fails rather than
      // reading as false.
      if (!text.equals("true") && !text.equals("false")) {
        throw new SettingsException("Key " + key + " holds " + text + ", not a boolean");
      }
      return text.equals("true");
    }

    @Override
    public int readInt(String key, int defaultValue) throws SettingsException {
      String text = value(key);
      try {
        return text == null ? defaultValue : Integer.parseInt(text.trim());
      } catch (NumberFormatException e) {
        throw new SettingsException("Key " + key + " holds " + text + ", not an int", e);
      }
    }

    @Override
    public long readLong(String key, long defaultValue) throws SettingsException {
      String text = value(key);
      try {
        return text == null ? defaultValue : Long.parseLong(text.trim());
      } catch (NumberFormatException e) {
        throw new SettingsException("Key " + key + " holds " + text + ", not a long", e);
      }
    }

    @Override
    public String readString(String key, String defaultValue) throws SettingsException {
      String text = value(key);
      return text == null ? defaultValue : text;
    }

    @Override
    public Persistable readObject(String key, Persistable defaultValue) throws SettingsException {
      Element e = find(key);
      // The default doubles as ignoredValue, so an ignored element leaves the caller's default in
      // place.
      return e == null ? defaultValue : toObject(e, defaultValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readList(String key, List target) throws SettingsException {
      Element list = find(key);
      if (list == null) {
        // An absent list leaves target unchanged. Items of a present list are appended, not
        // substituted for existing ones.
        return;
      }
      if (!list.getTagName().equals(LIST)) {
        throw new SettingsException("Key " + key + " holds " + list.getTagName() + ", not a list");
      }
      for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element) {
          Element item = (Element) n;
          // Items other than strings are read as objects. A value tag such as int fails in
          // toObject.
          Object value = item.getTagName().equals(STRING) ? item.getTextContent() : toObject(item, null);
          // Ignored or skipped objects come back as null and are left out of the list.
          if (value != null) {
            target.add(value);
          }
        }
      }
    }

    /**
     * Creates and reads the object of an object element, resolves a reference, or returns
     * ignoredValue for an element registered as ignored.
     */
    Persistable toObject(Element e, Persistable ignoredValue) throws SettingsException {
      String name = e.getTagName();
      if (name.equals(REF)) {
        // An id must appear earlier in document order than any reference to it, as the writer
        // produces it.
        Persistable object = objectsById.get(e.getAttribute(ID));
        if (object == null) {
          throw new SettingsException("Reference to unknown object " + e.getAttribute(ID));
        }
        return object;
      }
      if (VALUES.contains(name) || name.equals(LIST)) {
        throw new SettingsException("Found " + name + " where an object was expected");
      }
      // Ignored names are skipped even if a factory exists. Unknown names are skipped only when
      // the options allow; otherwise create fails.
      if (registry.isIgnored(name) || (options.isSkipUnknownElements() && !registry.isKnown(name))) {
        return ignoredValue;
      }
      Persistable object = registry.create(name);
      if (e.hasAttribute(ID)) {
        // Registered before the object reads its children, so references inside it back to itself
        // resolve.
        objectsById.put(e.getAttribute(ID), object);
      }
      object.read(new DomReader(e, registry, options, objectsById));
      return object;
    }
  }

  /**
   * Appends key elements to one object element.
   */
  private static final class DomWriter implements SettingsWriter {
    private final Element element;
    private final SettingsRegistry registry;
    private final IdentityMap written;
    /** The last id given, shared by all writers of one document. */
    private final int[] lastId;

    DomWriter(Element element, SettingsRegistry registry, IdentityMap written, int[] lastId) {
      this.element = element;
      this.registry = registry;
      this.written = written;
      this.lastId = lastId;
    }

    private void put(String key, Element e) {
      e.setAttribute(KEY, key);
      element.appendChild(e);
    }

    private Element text(String tag, String text) {
      Element e = element.getOwnerDocument().createElement(tag);
      e.setTextContent(text);
      return e;
    }

    @Override
    public void writeBoolean(String key, boolean value) {
      put(key, text("boolean", String.valueOf(value)));
    }

    @Override
    public void writeInt(String key, int value) {
      put(key, text("int", String.valueOf(value)));
    }

    @Override
    public void writeLong(String key, long value) {
      put(key, text("long", String.valueOf(value)));
    }

    @Override
    public void writeString(String key, String value) {
      // Null strings write nothing and read back as the reader's default.
      if (value != null) {
        put(key, text(STRING, value));
      }
    }

    @Override
    public void writeObject(String key, Persistable value) {
      if (value != null) {
        put(key, toElement(value));
      }
    }

    @Override
    public void writeList(String key, Collection<?> values) {
      // An empty collection still writes an empty list element, which reads back as adding
      // nothing.
      Element list = element.getOwnerDocument().createElement(LIST);
      for (Object value : values) {
        if (value instanceof String) {
          list.appendChild(text(STRING, (String) value));
        } else if (value instanceof Persistable) {
          list.appendChild(toElement((Persistable) value));
        } else {
          // The list is not appended when an element cannot be stored.
          throw new WriteFailure(new SettingsException("Cannot store list element " + value));
        }
      }
      put(key, list);
    }

    /**
     * Returns the element for value, or a reference if value was written before; the first
     * element then gets its id.
     */
    Element toElement(Persistable value) {
      Document document = element.getOwnerDocument();
      Element first = (Element) written.get(value);
      if (first != null) {
        // Ids are given lazily, only to objects written more than once. The first shared object
        // gets 1, the next 2.
        if (!first.hasAttribute(ID)) {
          first.setAttribute(ID, String.valueOf(++lastId[0]));
        }
        Element ref = document.createElement(REF);
        ref.setAttribute(ID, first.getAttribute(ID));
        return ref;
      }
      try {
        Element e = document.createElement(registry.nameOf(value.getClass()));
        // Recorded before writing the object's contents, so a cycle back to value becomes a
        // reference instead of endless recursion.
        written.put(value, e);
        value.write(new DomWriter(e, registry, written, lastId));
        return e;
      } catch (SettingsException ex) {
        // Wrapped because writer methods throw no checked exceptions. serialize unwraps it.
        throw new WriteFailure(ex);
      }
    }
  }
}
