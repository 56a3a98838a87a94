/*
 * Commit column that shows a date through the relative-date base class and adds a marker: " !" for
 * commits with added files and " *" for those with removed files. Added is tested first, so a
 * commit with both shows only " !". The two formats come from shared settings and must not be
 * null.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

final class DateColumn extends RelativeDateRenderer
{
    private final StringBuilder buffer = new StringBuilder();
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;

    public DateColumn(SharedSettings sharedSettings)
    {
        super(ColumnTitles.dateTitle());
        dateFormat = Preconditions.checkNotNull(sharedSettings.getDateFormat());
        timeFormat = Preconditions.checkNotNull(sharedSettings.getTimeFormat());
    }

    protected Date dateOf(Commit transaction)
    {
        return new Date(transaction.getDate());
    }

    @Override
    protected String formatTime(Date date)
    {
        return dateFormat.format(date);
    }

    @Override
    protected String formatDay(Date date)
    {
        return timeFormat.format(date);
    }

    protected String textWithMarkers(Commit transaction)
    {
        String text = super.toDisplayString(transaction);
        // A null text from the base class passes through without a marker.
        if (text == null)
        {
            return null;
        }
        if (transaction.hasAdded())
        {
            return appendMarker(text, " !");
        }
        if (transaction.hasRemoved())
        {
            return appendMarker(text, " *");
        }
        return text;
    }

    private String appendMarker(String text, String marker)
    {
        // The buffer is shared by every call, so calls on one instance must not overlap.
        buffer.append(text);
        buffer.append(marker);
        return Strings.build(buffer);
    }

    @Override
    protected String toDisplayString(Object value)
    {
        return textWithMarkers((Commit)value);
    }

    @Override
    protected Date dateValueOf(Object value)
    {
        return dateOf((Commit)value);
    }
}
