/*
 * History table whose columns are, in order, rank, date, author, branches and message; the
 * commits, renderer and builder are handed to the base table.
 */
package calmelio;

import java.util.List;

final class HistoryTable extends TableBase
{
    public HistoryTable(List transactions, TreeRenderer renderer, SharedSettings options, DirectoryTreeBuilder builder)
    {
        super(transactions, renderer, new TableModel(new ColumnSet(new RankColumn(), new DateColumn(options),
            new AuthorColumn(), new BranchesColumn(), new MessageColumn())), new DefaultColumnModel(), builder);
    }
}
