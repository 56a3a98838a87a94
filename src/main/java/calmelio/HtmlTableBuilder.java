/*
 * Collects label/value pairs and renders them as an HTML table in which each pair is one
 * top-aligned row with the underlined label beside its value. Both texts are split into lines,
 * wrapped by TextWrapper and passed through HtmlFormatter. A pair with a null part is dropped, and
 * a builder with no pairs renders as null.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HtmlTableBuilder {

    private final List entries = new ArrayList(5);

    public void add(final String key, final String value) {
        // Skipping null parts here means wrapText never has to deal with a null text.
        if (key == null || value == null)
            return;

        entries.add(new LabelValuePair(key, value));
    }

    public String toHtml() {
        if (entries.size() == 0)
            return null;

        final StringBuffer result = new StringBuffer();
        result.append("<html><table border=\"0\">");
        for (final Iterator i = entries.iterator(); i.hasNext();) {
            final LabelValuePair entry = (LabelValuePair) i.next();
            final String key = wrapText(entry.getLabel());
            final String value = wrapText(entry.getValue());
            appendRow(result, key, value);
        }
        result.append("</table></html>");
        return result.toString();
    }

    private void appendRow(final StringBuffer result, final String key,
            final String value) {

        result.append("<tr valign=\"top\">");

        result.append("<td><font face=\"Dialog\" size=\"-1\">");
        result.append("<u>");
        result.append(key);
        result.append("</u>");
        result.append("</font></td>");

        result.append("<td><font face=\"Dialog\" size=\"-1\">");
        result.append(value);
        result.append("</font></td>");

        result.append("</tr>");
    }

    private String wrapText(final String text) {
        // Splits the text at newlines, trims each line, wraps non-empty lines and joins them. For
        // example "\n a \n\n b" gives "a", then two newlines, then "b": the leading empty line is
        // dropped, and the blank line between adds one newline.
        final TextWrapper wrapper = new TextWrapper(40, 60, 80);

        final StringBuffer result = new StringBuffer();
        int start = 0;
        int newLines = 0;
        while (true) {
            // Searching from start finds a newline right at start, i.e. an empty line.
            int end = text.indexOf('\n', start);

            final String line;
            if (end < 0)
                line = text.substring(start).trim();
            else {
                line = text.substring(start, end).trim();
                // The index moves past the newline so the next search starts on the following
                // line.
                end++;
            }

            if (line.length() > 0) {
                while (newLines > 0) {
                    result.append('\n');
                    newLines--;
                }
                result.append(wrapper.wrap(line));
            }

            // Counted once text was written, so leading blank lines are dropped and blank lines
            // become extra newlines only when a later non-blank line follows.
            if (result.length() > 0)
                newLines++;
            start = end;
            // When no newline was found, end stays -1 and the loop stops; a found newline never
            // leaves end at 0, because its index was incremented.
            if (start <= 0)
                break;
        }
        return formatHtml(result.toString());
    }

    private String formatHtml(final String text) {
        return HtmlFormatter.format(text, new StringBuilder()).toString();
    }
}
