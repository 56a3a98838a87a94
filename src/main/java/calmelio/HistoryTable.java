package calmelio;

import java.util.List;

/**
 * A table over commits with a new column set and two default column models.
 */
final class HistoryTable extends TableBase
{
    public HistoryTable(List transactions, TreeRenderer renderer, ViewOptions options)
    {
        super(transactions, renderer, options, new TableModel(new ColumnSet()), new DefaultColumnModel(),
            new DefaultColumnModel());
    }
}
