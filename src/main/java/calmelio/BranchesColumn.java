/*
 * Renders a commit's branch names as one comma-separated string in the set's iteration order, e.g.
 * branches a and b give "a, b".
 */
package calmelio;

import java.util.Iterator;
import java.util.Set;

final class BranchesColumn extends ComparingRenderer
{
    /**
     * The buffer is reused on every call and cleared first, so one instance must not format two
     * commits at once.
     */
    private final StringBuffer buffer = new StringBuffer(50);

    public BranchesColumn()
    {
        super(ColumnTitles.branchesTitle());
    }

    protected String formatBranches(Commit transaction)
    {
        return joinBranches(transaction);
    }

    private String joinBranches(Commit transaction)
    {
        buffer.setLength(0);
        Set names = transaction.getBranches();
        for (Iterator it = names.iterator(); it.hasNext();)
        {
            String name = (String)it.next();
            // The separator goes only before the second and later names, so an empty set gives an
            // empty string.
            if (buffer.length() > 0)
            {
                buffer.append(", ");
            }
            buffer.append(name);
        }
        return buffer.toString();
    }

    @Override
    protected String getText(Object value)
    {
        return formatBranches((Commit)value);
    }
}
