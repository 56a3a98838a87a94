/*
 * Receiver of a DateFormat to render with; null means no usable format.
 */
package calmelio;

import java.text.DateFormat;

public interface FormatTarget {
    void setFormat(DateFormat format);
}
