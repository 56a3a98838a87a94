/*
 * Label for one fixed date, formatted by whatever DateFormat is set through FormatTarget, or
 * showing a fallback text when the format is null.
 */
package calmelio;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateLabel extends LabeledField implements FormatTarget {
    private final Date value;
    private final String fallbackText;

    public DateLabel(String title, String value, String fallbackText, boolean useTime) {
        this(title, parseDate(value), fallbackText, useTime);
    }

    public DateLabel(String title, Date value, String fallbackText, boolean useTime) {
        super(title);
        this.value = Assert.notNull(value);
        this.fallbackText = fallbackText;
        setFormat(null);
        // Measures the label with the fallback text and with a LONG formatted date, then fixes the
        // preferred size from both through UiUtil.maxSize.
        Dimension empty = getValueLabel().getPreferredSize();
        setFormat(useTime ? DateFormat.getTimeInstance(DateFormat.LONG) : DateFormat.getDateInstance(DateFormat.LONG));
        Dimension sized = getValueLabel().getPreferredSize();
        getValueLabel().setPreferredSize(UiUtil.maxSize(empty, sized));
        setText(null);
    }

    @Override
    public void setFormat(DateFormat format) {
        setText(format != null ? format.format(value) : fallbackText);
    }

    private static Date parseDate(String value) {
        try {
            // Expects year-month-day hour:minute:second text read with the US locale; a
            // ParseException is rethrown wrapped in DateParseFailure.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value);
        } catch (ParseException exc) {
            throw new DateParseFailure(exc);
        }
    }
}
