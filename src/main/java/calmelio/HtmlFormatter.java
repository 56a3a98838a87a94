package calmelio;

/**
 * Turns plain text into HTML that shows the same text: markup characters are escaped and line
 * breaks become &lt;br&gt;.
 */
public final class HtmlFormatter {
  private HtmlFormatter() {
  }

  /** Appends the text as HTML to the buffer and returns the buffer. */
  public static StringBuilder format(String text, StringBuilder buffer) {
    // A null text throws a NullPointerException here, before anything is appended.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buffer.append("&amp;"); break;
        case '<': buffer.append("&lt;"); break;
        case '>': buffer.append("&gt;"); break;
        case '"': buffer.append("&quot;"); break;
        case '\n': buffer.append("<br>"); break;
        // Carriage returns are dropped, so "\r\n" and "\n" both give one <br>, and a lone "\r"
        // gives no break at all.
        case '\r': break;
        default: buffer.append(c);
      }
    }
    return buffer;
  }
}
