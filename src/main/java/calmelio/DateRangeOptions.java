/*
 * Persistable date-range setting: either a relative span of days, 14 by default, or an absolute
 * range that starts at a given time, plus a refresh mode. Times are held as epoch milliseconds,
 * with -1 meaning unset.
 */
package calmelio;

import java.util.Date;

public final class DateRangeOptions implements Persistable
{
    private int days = 14;
    private long fromTime = -1L;
    private long toTime = -1L;
    private boolean absolute;
    private RefreshMode refresh = RefreshMode.DEFAULT;

    public int getDays()
    {
        return days;
    }

    public void setDays(int value)
    {
        this.days = value;
        // Choosing a day count switches back to relative mode but keeps the stored dates.
        absolute = false;
    }

    public Date getFromDate()
    {
        return fromTime >= 0 ? new Date(fromTime) : null;
    }

    public Date getToDate()
    {
        return toTime >= 0 ? new Date(toTime) : null;
    }

    public void setFromDate(Date date)
    {
        this.fromTime = date != null ? date.getTime() : -1L;
        // Setting a start date switches to absolute mode and clearing it switches back; setToDate
        // leaves the mode alone.
        this.absolute = date != null;
    }

    public void setToDate(Date date)
    {
        this.toTime = date != null ? date.getTime() : -1L;
    }

    public boolean isAbsolute()
    {
        // Absolute mode also needs a start time, so a flag restored as true with time -1 still
        // reads as relative.
        return absolute && fromTime >= 0;
    }

    public RefreshMode getRefresh()
    {
        return refresh;
    }

    public void setRefresh(RefreshMode value)
    {
        Preconditions.checkNotNull(value);
        this.refresh = value;
    }

    @Override
    public void write(SettingsWriter output)
    {
        output.writeInt("days", days);
        // The start time is stored under "time", and read must use the same keys.
        output.writeLong("time", fromTime);
        output.writeLong("toTime", toTime);
        output.writeBoolean("absolute", absolute);
        RefreshMode.write(output, "refresh", refresh);
    }

    @Override
    public void read(SettingsReader input) throws SettingsException
    {
        days = input.readInt("days", days);
        fromTime = input.readLong("time", fromTime);
        toTime = input.readLong("toTime", toTime);
        absolute = input.readBoolean("absolute", absolute);
        refresh = RefreshMode.read(input, "refresh", refresh);
    }
}
