/*
 * Numeric column that shows each commit's rank as a long through the base class's longValue hook.
 */
package calmelio;

final class RankColumn extends LongValueColumn
{
    public RankColumn()
    {
        super(ColumnTitles.rankTitle());
    }

    protected long valueOf(Commit transaction)
    {
        return transaction.getRank();
    }

    @Override
    protected long longValue(Object value)
    {
        return valueOf((Commit)value);
    }
}
