package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The table of contents of the help, read from an XML stream: a <code>contents</code> element with
 * one <code>topic</code> element per entry. A topic has a <code>title</code> and either HTML text
 * inline or a <code>page</code> attribute naming a help page.
 */
public final class HelpContentSource {
  private final InputStream in;

  public HelpContentSource(InputStream in) {
    this.in = Assert.notNull(in);
  }

  /** Reads the topics in document order and closes the stream. */
  List<Element> readTopics() throws HelpException {
    // The try closes the stream given to the constructor, so a second call reads a closed stream
    // and fails with a HelpException.
    try (InputStream stream = in) {
      // getElementsByTagName finds topic elements at any depth below the root, in document order,
      // not only its direct children.
      NodeList topics = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
          .getDocumentElement().getElementsByTagName("topic");
      List<Element> result = new ArrayList<>();
      for (int i = 0; i < topics.getLength(); i++) {
        result.add((Element) topics.item(i));
      }
      return result;
    } catch (IOException | SAXException | ParserConfigurationException e) {
      // All three failure kinds surface as one HelpException, with the cause kept.
      throw new HelpException("Could not read the help contents", e);
    }
  }
}
