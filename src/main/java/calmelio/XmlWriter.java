package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes an indented XML document element by element: startElement, then attributes, then text or
 * child elements, then endElement. Text and attribute values are escaped.
 */
final class XmlWriter {
  private final Writer out;
  /**
   * The names of the open elements, innermost on top. The size is the indent depth.
   */
  private final Deque open = new ArrayDeque();
  /** The start tag of the innermost element is not closed yet (attributes may follow). */
  private boolean tagOpen;
  /** The innermost element has content (text or children). */
  private boolean hasChildren;
  /**
   * The innermost element has text, so its end tag follows the text on the same line.
   */
  private boolean hasText;

  public XmlWriter(OutputStream output, String encoding) throws IOException {
    out = new OutputStreamWriter(output, encoding);
    // The declaration names the same encoding the writer uses. An unknown encoding name fails with
    // an IOException.
    out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
  }

  public void startElement(String name) throws IOException {
    closeStartTag();
    // The root element goes straight after the declaration's newline. Every later element starts
    // on a line of its own.
    if (!open.isEmpty()) {
      out.write('\n');
    }
    indent(open.size());
    out.write('<');
    out.write(name);
    open.push(name);
    tagOpen = true;
    // The flags now describe the new innermost element.
    hasChildren = false;
    hasText = false;
  }

  public void writeAttribute(String name, String value) throws IOException {
    if (!tagOpen) {
      throw new IllegalStateException("Attribute " + name + " outside of a start tag");
    }
    out.write(' ');
    out.write(name);
    out.write("=\"");
    out.write(escape(value, true));
    out.write('"');
  }

  /** Writes text content; multiline text keeps its line breaks, other text has them as spaces. */
  public void writeText(String text, boolean multiline) throws IOException {
    closeStartTag();
    // Only literal CR and LF are replaced. "a\r\nb" becomes "a  b".
    String value = multiline ? text : text.replace('\r', ' ').replace('\n', ' ');
    out.write(escape(value, false));
    hasText = true;
  }

  public void endElement() throws IOException {
    // With no element open, ArrayDeque.pop throws NoSuchElementException.
    String name = (String) open.pop();
    if (tagOpen) {
      out.write("/>");
      tagOpen = false;
    } else {
      // Child elements without text put the end tag on its own indented line, as in "<a>\n
      // <b/>\n</a>". After text it follows at once, as in "<a>x</a>", so no whitespace is added to
      // the text.
      if (hasChildren && !hasText) {
        out.write('\n');
        indent(open.size());
      }
      out.write("</");
      out.write(name);
      out.write('>');
    }
    // The parent now has a child element.
    hasChildren = true;
    hasText = false;
  }

  /** Ends the document and closes the stream. */
  public void close() throws IOException {
    try {
      // Ends the last line of the document.
      out.write('\n');
      out.flush();
    } finally {
      out.close();
    }
  }

  private void closeStartTag() throws IOException {
    if (tagOpen) {
      out.write('>');
      tagOpen = false;
    }
  }

  private void indent(int depth) throws IOException {
    for (int i = 0; i < depth; i++) {
      out.write("  ");
    }
  }

  private static String escape(String s, boolean attribute) {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        // Quotes are escaped only in attributes, because attribute values are written in double
        // quotes.
        case '"': b.append(attribute ? "&quot;" : "\""); break;
        // In an attribute a literal newline would be normalized to a space by XML parsers, so it
        // is written as a character reference.
        case '\n': b.append(attribute ? "&#10;" : "\n"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
